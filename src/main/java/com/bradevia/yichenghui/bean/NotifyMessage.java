/*
 * Notification with a title, content and time; getDate formats the raw addtime through
 * CommonUtils.formatShortDateTime.
 */
package com.bradevia.yichenghui.bean;

import com.bradevia.yichenghui.utils.CommonUtils;

public class NotifyMessage {
    private String title;
    private String addtime;
    private String content;

    public String getContent() {
        return content;
    }

    public String getDate() {
        return CommonUtils.formatShortDateTime(this.addtime);
    }

    public String getTitle() {
        return title;
    }
}
