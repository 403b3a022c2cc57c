/*
 * Holds a user's account profile and balance. Getters replace missing values with defaults that
 * the UI can show or test: "-1" for the id, "0.00" for money, "***" for the invite code, "-3" for
 * the verification status and "0" for the VIP end time.
 */
package com.bradevia.yichenghui.bean;

public class UserInfo {

    private String id;

    private String nicename;

    private String login;

    private String password;

    private String status;

    private String avatar;

    private String money;

    private String fid;

    private String code;

    private String is_vip;

    private String is_renzheng;

    private String vip_endtime;

    public void setId(String id) {
        this.id = id;
    }

    public void setNicename(String nicename) {
        this.nicename = nicename;
    }

    /**
     * The account name is stored in login, which getLoginTel also returns.
     */
    public void setAcount(String login) {
        this.login = login;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getId() {
        return id == null ? "-1" : id;
    }

    public String getNicename() {
        return nicename == null ? "" : nicename;
    }

    public String getAcount() {
        return login == null ? "" : login;
    }

    public String getPassword() {
        return password == null ? "" : password;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public String getAvatar() {

        return avatar == null ? "" : avatar;
    }

    public String getMoney() {
        return money == null ? "0.00" : money;
    }

    public String getInviteCode() {
        return code == null ? "***" : code;
    }

    public String getTeacherId() {
        // An fid of null or "0" means there is no teacher and yields "". hadTeacher applies the
        // same test, so the two always agree.
        return fid == null || fid.equals(
                "0") ? "" : fid;
    }

    public boolean hadTeacher() {
        return fid != null && !fid.equals("0");
    }

    public String getLoginTel() {
        // Unlike getAcount, this returns login with no null default.
        return login;
    }

    public boolean isVip() {
        // Only the exact value "1" counts as VIP.
        return is_vip != null && is_vip.equals("1");
    }

    public String getIdentifyStatus() {
        return is_renzheng == null ? "-3" : is_renzheng;
    }

    public String getVipEndTime() {
        return vip_endtime == null ? "0" : vip_endtime;
    }
}
