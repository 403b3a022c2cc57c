/*
 * Post card with an author, text, images and counters. Counts are kept as strings, with "0" for
 * missing ones, and the author's name and avatar come from the nested user info.
 */
package com.bradevia.yichenghui.bean;

import android.util.Log;

import com.bradevia.yichenghui.utils.CommonUtils;

public class CardBean {
    private String uid;
    private String content;
    private String id;
    private String[] image;
    private String reply_num;
    private String addtime;
    private String fabulous;
    private UserInfo user_info;
    private String is_top;

    /**
     * Parses the current praise count and stores it plus one, e.g. "12" becomes "13" and a missing
     * count becomes "1". Text that is not a number is replaced by "1".
     */
    public void addNum_praise() {
        try {
            int num_praise = Integer.valueOf(getNum_praise());
            this.fabulous = String.valueOf(++num_praise);
        } catch (NumberFormatException e) {
            this.fabulous = "1";
            Log.e("catchException","转换点赞数量出现了：NumberFormatException");
        }
    }

    /**
     * Needs user_info to be set; getName has the same rule.
     */
    public String getAvatar() {
        return user_info.getAvatar();
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return CommonUtils.formatShortDateTime(this.addtime);

    }

    public String getId() {
        return id;
    }

    public String[] getImages() {
        return image;
    }

    public String getName() {
        return user_info.getNicename();
    }

    public String getNum_comment() {
        return reply_num == null ? "0" : reply_num;
    }

    public String getNum_praise() {
        return fabulous == null ? "0" : fabulous;
    }

    public String getUid() {
        return uid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImages(String[] image) {
        this.image = image;
    }

    public void setNum_comment(String num_comment) {
        this.reply_num = num_comment;
    }

}
