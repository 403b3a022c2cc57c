/*
 * Trade record with its owner's contact, company and status fields. Image paths are stored as
 * relative paths and returned joined to the API host.
 */
package com.bradevia.yichenghui.bean;

import com.bradevia.yichenghui.sever.http.YichenhuiApi;

public class CreateTrade {
    private String id;
    private String user_num;
    private String avatar;
    private String name;
    private String company_name;
    private String qq;
    private String weixin;
    private String company_phone;
    private String license;
    private String status;
    private String jj_content;
    private String addtime;
    private String content;
    private String nativePlace;

    public String getAddtime() {
        return addtime;
    }

    /**
     * The stored avatar is a relative path joined to the server host, e.g. "a/b.png" becomes that
     * host followed by "a/b.png".
     */
    public String getAvatar() {
        return YichenhuiApi.getHost() + avatar;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getCompany_phone() {
        return company_phone;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns "" when the field is missing, while the plain text getters here return the raw
     * value.
     */
    public String getJj_content() {
        return jj_content == null ? "" : jj_content;
    }

    public String getLicense() {
        // Built the same way as getAvatar, by plain concatenation with nothing inserted between
        // the host and the path.
        return YichenhuiApi.getHost() + license;
    }

    public String getName() {
        return name;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public String getQq() {
        return qq;
    }

    public String getStatus() {
        return status;
    }

    public String getUser_num() {
        return user_num;
    }

    public String getWeixin() {
        return weixin;
    }

    /**
     * Only status "1" counts; null and every other value give false.
     */
    public boolean isLeader() {
        return status != null && status.equals("1");
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }
}
