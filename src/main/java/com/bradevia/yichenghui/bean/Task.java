/*
 * Holds one task's data as strings and turns it into display text for task lists. Text getters
 * return an empty string in place of null, flag getters count only the exact value "1" as true,
 * and the formatted getters build labels from several fields at once. The sign-up question list is
 * the only field with a setter, so it can be attached separately from the other fields.
 */
package com.bradevia.yichenghui.bean;

import android.text.SpannableString;

import com.bradevia.yichenghui.utils.CommonUtils;

import java.util.List;

public class Task {

    private String id;

    private String task_class;

    private String pt_money;

    private String vip_money;

    private String guild_money;

    private String task_num;

    private String task_status;

    private String title;

    private String content;

    private String jj_content;

    private String task_endtime;

    private String task_wanchengtime;

    private String task_shenhetime;

    private String add_time;

    private String status;

    private String images;

    private String uid;

    private String is_shenhe;

    private String is_tj;

    private String is_top;

    private String is_guild;

    private String canyu_num;

    private String s_status;

    private String is_gf;

    private List<TaskSignUpInfo> listSignUpInfo;

    public String getId() {
        return id;
    }

    /**
     * 有效期
     */
    public String getShowDate() {
        // The start comes from add_time and the end from task_endtime, and both go through
        // CommonUtils.formatMonthDay.
        return "有效期：" + CommonUtils.formatMonthDay(add_time) + "-" + CommonUtils.formatMonthDay(task_endtime);
    }


    private String getMoneyInterZone() {
        // Builds a padded range and leaves a null side blank: pt_money "1" and vip_money "3" give
        // " 1~3 ", while vip_money null gives " 1~ ".
        return " " + (pt_money == null ? "" : pt_money) + "~" + (vip_money == null ? "" : vip_money) + " ";
    }

    public SpannableString getShowMoney() {
        return new SpannableString(getMoneyInterZone() + "/任务");
    }

    public String getShowTradeMoney() {
        // There is no null check here, so a null guild_money is concatenated as the text null.
        return guild_money + "/任务";
    }

    public String getTask_num() {
        // Both counts must be integer strings, or Integer.valueOf throws NumberFormatException.
        // With task_num "10" and canyu_num "3" the result is "3人已领取 / 剩余7次".
        return canyu_num + "人已领取 / 剩余"
                + (Integer.valueOf(task_num) - Integer.valueOf(canyu_num)) + "次";
    }

    public String getNeedNum() {
        return task_num;
    }

    /**
     * 多久内完成
     */
    public String getCompletedHourNum() {
        return task_wanchengtime == null ? "" : task_wanchengtime;
    }

    /**
     * 审核时间
     */
    public String getVerifyDaysNum() {
        return task_shenhetime == null ? "" : task_shenhetime;
    }

    public String getRefuseInfo() {
        return jj_content == null ? "" : jj_content;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getIntroduce() {
        return content == null ? "" : content;
    }

    public String getImageUrl() {
        return images == null ? "" : images;
    }

    public String getOverTime() {
        return task_endtime == null ? "" : task_endtime;
    }

    public String getMoney() {
        return pt_money == null ? "" : pt_money;
    }

    public boolean isNeedSignUp() {
        // Null or any value other than "1" gives false. isRecommend, isTop and isAddTrade follow
        // the same rule.
        return is_shenhe != null && is_shenhe.equals("1");
    }

    public String getTaskPType() {
        return s_status;
    }

    public boolean isRecommend() {
        return is_tj != null && is_tj.equals("1");
    }

    public boolean isTop() {
        return is_top != null && is_top.equals("1");
    }

    public boolean isAddTrade() {
        return is_guild != null && is_guild.equals("1");
    }

    /**
     * 报名信息
     */
    public List<TaskSignUpInfo> getSignUpInfo() {
        return listSignUpInfo;
    }

    public String getClassifyId() {
        return task_class == null ? "" : task_class;
    }

    public String getTaskStatus() {
        return task_status == null ? "" : task_status;
    }

    public void setSignUpInfoList(List<TaskSignUpInfo> list) {
        this.listSignUpInfo = list;
    }
}
