/*
 * Holds the detail of one task together with the current user's participation record, which is
 * kept in the nested TaskStatus. From these it derives display labels, the payable amount and a
 * status code. getTaskStatus makes the central decision, and showCancelIcon and showCountDownView
 * build on it. cancelTask changes this object's own state so that a cancelled claim can be shown
 * without new data.
 */
package com.bradevia.yichenghui.bean;

import com.bradevia.yichenghui.utils.CommonUtils;
import com.bradevia.yichenghui.utils.prefs.UserPrefs;

public class TaskDetail {

    private String title;

    private String content;

    private String images;

    private String is_lingqu;

    private String shengyu_num;

    private String task_endtime;

    private String pt_money;

    private String vip_money;

    private String guild_money;

    /**
     * This stays 0 until setTaskType is called, and getMoney compares it with 203.
     */
    private int taskType;

    private String task_wanchengtime;

    private String task_class;

    private String task_shenhetime;

    private String task_money;

    private String jj_content;

    private TaskStatus canyu_info;

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getImageUrl() {
        return images;
    }

    public String getIntroduce() {
        return content == null ? "" : content;
    }

    /**
     * 有效期
     */
    public String getEndDate() {
        return "  " + CommonUtils.formatDateDot(task_endtime) + "截止";
    }

    /**
     * 多久内完成
     */
    public String getDurationTime() {
        return "  需要在" + this.task_wanchengtime + "小时内完成";
    }

    /**
     * 审核时间
     */
    public String getVerifyTime() {
        return "  审核时间是" + this.task_shenhetime + "天";
    }

    /**
     * 领取次数
     */
    public String getRemainderNum() {
        return "  领取次数还剩余" + this.shengyu_num + "次";
    }

    public String getMoney() {
        // VIP users always get vip_money whatever the type. Otherwise type 203 picks guild_money
        // and any other type picks pt_money.
        if (UserPrefs.isVip()) {
            return vip_money;
        } else {
            if (getTaskType() == 203) {
                return guild_money;
            } else {
                return pt_money;
            }
        }
    }

    private TaskStatus getTaskStatusBean() {
        return canyu_info;
    }

    public String getEndtime() {
        if (getTaskStatusBean() == null) {
            // With no participation record, the end time is reported as "0".
            return "0";
        } else {
            return getTaskStatusBean().getEndtime();
        }
    }

    public String getRefuseContent() {
        if (getTaskStatusBean() != null) {
            return getTaskStatusBean().getRefuseContent();
        }
        return "";
    }

    public boolean isGetTask() {
        return is_lingqu != null && is_lingqu.equals("1");
    }

    /**
     * -11：任务已截止，-99：未领取或无状态，其余为领取后的状态
     */
    public String getTaskStatus() {
        try {
            // task_endtime is read as Unix seconds. With task_endtime "1500000000" and a later
            // clock the result is "-11", even when the task was claimed. A null end time skips
            // this check.
            if (task_endtime != null && Integer.valueOf(task_endtime) < (System.currentTimeMillis() / 1000)) {
                return "-11";
            }
            if (isGetTask() && canyu_info != null) {
                // A claim flag without a record, or a record whose status is null, still yields
                // "-99".
                return canyu_info.getStatus();
            }
            return "-99";
        } catch (NumberFormatException e) {
            // An end time that is not numeric, or that lies outside int range, also ends up here
            // as "-99".
            return "-99";
        }
    }

    /**
     * 剩余领取次数
     */
    public int getTaskRemainNum() {
        try {
            // A null or non-numeric count falls back to 0.
            return Integer.valueOf(shengyu_num);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 任务类别
     */
    public String getTaskClass() {
        return task_class;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int type) {
        this.taskType = type;
    }

    /**
     * 领取后取消任务
     */
    public void cancelTask() {
        this.canyu_info = null;
        this.is_lingqu = "0";
        // shengyu_num must be an integer string, so "4" becomes "5". The record and the claim flag
        // are cleared before this parse runs, so a NumberFormatException leaves them cleared.
        this.shengyu_num = String.valueOf(Integer.valueOf(shengyu_num) + 1);
    }

    /**
     * 是否显示取消图标
     */
    public boolean showCancelIcon() {
        // After the deadline getTaskStatus returns "-11", so the icon is hidden even for a claimed
        // task.
        return isGetTask() && (getTaskStatus().equals(
                "1") || getTaskStatus().equals("0"));
    }

    public boolean showCountDownView() {
        return isGetTask() && getTaskStatus().equals("1");
    }

    private class TaskStatus {

        private String status;

        private String is_guild;

        private String endtime;

        private String jj_content;

        private String getStatus() {
            return status == null ? "-99" : status;
        }

        private String getRefuseContent() {
            return jj_content == null ? "" : jj_content;
        }

        private String getEndtime() {
            return endtime;
        }
    }
}
