/*
 * Describes a trade union with its leader, contacts and member counts, and tells whether the
 * current user owns it. Text getters mostly substitute "" for null and the counts substitute "0".
 * The id, avatar, QQ number, uid and status are returned as stored.
 */
package com.bradevia.yichenghui.bean;

import com.bradevia.yichenghui.utils.prefs.UserPrefs;

public class TradeUnion {

    private String id;

    private String name;

    private String content;

    private String user_status;

    private String user_num;

    /**
     * user_num_a backs getCurNum and setCurNum, and user_num backs getTotalNum and setTotalNum.
     */
    private String user_num_a;

    private String avatar;

    private String hz_name;

    private String weixin;

    private String qq;

    private String company_phone;

    private String uid;

    public TradeUnion() {

    }

    public String getLeaderName() {
        return hz_name == null ? "" : hz_name;
    }

    public String getWeixinNumber() {
        return weixin == null ? "" : weixin;
    }

    public String getQQNumber() {
        // Unlike the other contact getters, this one can return null.
        return qq;
    }

    public String getPhoneNumber() {
        return company_phone == null ? "" : company_phone;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getIntroduce() {
        return content == null ? "" : content;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCurNum() {
        return user_num_a == null ? "0" : user_num_a;
    }

    public String getTotalNum() {
        return user_num == null ? "0" : user_num;
    }

    public String getUid() {
        return uid;
    }

    public String getStatus() {
        return user_status;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIntroduce(String content) {
        this.content = content;
    }

    public void setCurNum(String curNum) {
        this.user_num_a = curNum;
    }

    public void setTotalNum(String totalNum) {
        this.user_num = totalNum;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setStatus(String status) {
        this.user_status = status;
    }

    public boolean isMine() {
        // Compares uid with UserPrefs.getUserId(). A null uid gives false, so an object with no
        // owner is never counted as the user's own.
        return uid != null && uid.equals(UserPrefs.getUserId());
    }
}
