/*
 * Maps each user-related setting to a fixed preferences key through SharedPreferencesHelper, so
 * SharedPreferencesHelper.init must have run before any method here. Each value has a saver and a
 * getter whose default applies when the key is absent, such as "-1" for ids and "0.00" for money.
 * saveUserInfo copies a whole UserInfo into these keys in one pass, with one commit per field.
 */
package com.bradevia.yichenghui.utils.prefs;

import com.bradevia.yichenghui.bean.UserInfo;

/**
 * 所有user相关的键值对
 */

public class UserPrefs {

    public static void saveIdentifyStatus(String status){
        // Stored as a String; a null status removes the key.
        SharedPreferencesHelper.getInstance().put("identifystatus",status);
    }


    public static void setLogin(boolean isLogin) {
        // The key must match the one isLogin reads, or the flag will look unset.
        SharedPreferencesHelper.getInstance().put("islogin0111", isLogin);
    }

    public static boolean isLogin() {
        // The cast to boolean works because a Boolean default makes get return a Boolean; it
        // yields false until setLogin has run.
        return (boolean) SharedPreferencesHelper.getInstance().get("islogin0111", false);
    }

    public static void setAllowNotify(boolean isAllow) {
        SharedPreferencesHelper.getInstance().put("allownotify", isAllow);
    }

    public static boolean isAllowNotify() {
        // Notifications count as allowed until the user turns them off, since the default is true.
        return (boolean) SharedPreferencesHelper.getInstance().get("allownotify", true);
    }

    /**
     * 记录用户是否允许显示通知
     */
    public static void setAllowShowNotify(boolean isAllowShow) {
        SharedPreferencesHelper.getInstance().put("allowshownotify", isAllowShow);
    }

    public static boolean isAllowShowNotify() {
        return (boolean) SharedPreferencesHelper.getInstance().get("allowshownotify", true);
    }

    public static void saveUserInfo(UserInfo user) {
        // Each field is committed separately, so a failure partway leaves the earlier fields
        // already saved. A null String field removes its key rather than keeping an earlier
        // account's value.
        saveAccount(user.getAcount());
        saveAvatar(user.getAvatar());
        saveMoney(user.getMoney());
        saveNicename(user.getNicename());
        // The password is not kept on the device.
        saveUserId(user.getId());
        setVip(user.isVip());
        saveVipEndTime(user.getVipEndTime());
        saveTeacherCode(user.getTeacherId());
        saveInviteCode(user.getInviteCode());
        saveIdentifyStatus(user.getIdentifyStatus());
    }

    public static void saveUserId(String userId) {
        SharedPreferencesHelper.getInstance().put("userid", userId);
    }

    public static String getUserId() {
        // Defaults to "-1", so a missing id can be told apart from a stored one.
        return (String) SharedPreferencesHelper.getInstance().get("userid", "-1");
    }

    public static void saveTradeUnionId(String tradeUnionId) {
        SharedPreferencesHelper.getInstance().put("tradeunionid", tradeUnionId);
    }

    public static String getTradeUnionId() {
        return (String) SharedPreferencesHelper.getInstance().get("tradeunionid", "-1");
    }

    /**
     * 邀请码
     */
    public static void saveInviteCode(String inviteCode) {
        SharedPreferencesHelper.getInstance().put("invitecode", inviteCode);
    }

    public static String getInviteCode() {
        return (String) SharedPreferencesHelper.getInstance().get("invitecode", "");
    }

    public static void saveAvatar(String avatar) {
        SharedPreferencesHelper.getInstance().put("useravatar", avatar);
    }

    public static String getAvatar() {
        return (String) SharedPreferencesHelper.getInstance().get("useravatar", "");
    }

    public static void setVip(boolean isVip) {
        SharedPreferencesHelper.getInstance().put("isvip", isVip);
    }

    public static boolean isVip() {
        return (boolean) SharedPreferencesHelper.getInstance().get("isvip", false);
    }

    public static void saveVipEndTime(String endTime) {
        SharedPreferencesHelper.getInstance().put("vipendtime", endTime);
    }

    public static String getVipEndTime() {
        // The end time is kept as text and reads as "0" when it was never saved.
        return (String) SharedPreferencesHelper.getInstance().get("vipendtime", "0");
    }

    public static void saveAccount(String account) {
        SharedPreferencesHelper.getInstance().put("useraccount", account);
    }

    public static String getUserAccount() {
        return (String) SharedPreferencesHelper.getInstance().get("useraccount", "");
    }
    /**
     * 上级老师 id
     */
    public static void saveTeacherCode(String teacherCode) {
        SharedPreferencesHelper.getInstance().put("teachercode", teacherCode);
    }

    public static String getTeacherCode(){
        return (String) SharedPreferencesHelper.getInstance().get("teachercode", "");
    }

    public static void saveMoney(String money) {
        SharedPreferencesHelper.getInstance().put("usermoney", money);
    }

    public static String getMoney() {
        // Money is stored as a String, so "0.00" comes back as is when unset and no number parsing
        // happens here.
        return (String) SharedPreferencesHelper.getInstance().get("usermoney", "0.00");
    }

    public static void savePassword(String password) {
        // saveUserInfo never calls this, so the password key is written only when this method is
        // called directly.
        SharedPreferencesHelper.getInstance().put("userpassword", password);
    }

    public static void saveNicename(String nicename) {
        SharedPreferencesHelper.getInstance().put("usernicename", nicename);
    }

    public static String getUserNicename() {
        return (String) SharedPreferencesHelper.getInstance().get("usernicename", "");
    }

    public static void saveRongyunToken(String token) {
        SharedPreferencesHelper.getInstance().put("rongyuntoken", token);
    }

    public static String getRongyunToken() {
        // Returns an empty string, not null, when no token was saved, so callers should test for
        // emptiness.
        return (String) SharedPreferencesHelper.getInstance().get("rongyuntoken", "");
    }
}
