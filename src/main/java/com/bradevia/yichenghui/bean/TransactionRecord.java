/*
 * Records one balance change with its amount, remark and time; only the time is formatted, through
 * CommonUtils.formatShortDateTime.
 */
package com.bradevia.yichenghui.bean;

import com.bradevia.yichenghui.utils.CommonUtils;

public class TransactionRecord {

    private String money;

    private String addtime;

    private String remark;

    public String getDate() {
        return CommonUtils.formatShortDateTime(addtime);
    }

    public String getMoney() {
        return money;
    }

    public String getRemark() {
        return remark;
    }
}
