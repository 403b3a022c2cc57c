/*
 * Verification details held as two sets of fields, company_ and geren_, plus a type and a status.
 * Most text getters turn null into "", so views can show them without checks.
 */
package com.bradevia.yichenghui.bean;

public class IdentifyInfo {
    private String company_username;
    private String company_name;
    private String company_phone;
    private String company_addr;
    private String kahao;
    private String company_xieyi;
    private String company_zhizhao;
    private String company_farenimg;
    private String geren_name;
    private String geren_phone;
    private String geren_addr;
    private String geren_sfz_num;
    private String geren_sfz_zhengmian;
    private String geren_sfz_fanmian;
    private String geren_sfz_shouchi;
    private String geren_xieyi;
    private String jj_content;
    private String type;
    /**
     * Starts as "-1" and is the only field with a setter, so code here can change it after the
     * object is built.
     */
    private String identifyStatus = "-1";

    public String getCompany_addr() {
        return company_addr == null ? "" : company_addr;
    }

    /**
     * Returns the stored value, which may be null; getCompany_zhizhao, getCompany_username,
     * getGeren_sfz_fanmian, getGeren_sfz_shouchi and getType behave the same way.
     */
    public String getCompany_farenimg() {
        return company_farenimg;
    }

    public String getCompany_name() {
        return company_name == null ? "" : company_name;
    }

    public String getCompany_phone() {
        return company_phone == null ? "" : company_phone;
    }

    public String getCompany_username() {
        return company_username;
    }

    public String getCompany_zhizhao() {
        return company_zhizhao;
    }

    public String getGeren_addr() {
        return geren_addr == null ? "" : geren_addr;
    }

    public String getGeren_name() {
        return geren_name == null ? "" : geren_name;
    }

    public String getGeren_phone() {
        return geren_phone == null ? "" : geren_phone;
    }

    public String getGeren_sfz_fanmian() {
        return geren_sfz_fanmian;
    }

    public String getGeren_sfz_num() {
        return geren_sfz_num == null ? "" : geren_sfz_num;
    }

    public String getGeren_sfz_shouchi() {
        return geren_sfz_shouchi;
    }

    /**
     * Unlike getGeren_sfz_fanmian and getGeren_sfz_shouchi, this getter gives "" for null.
     */
    public String getGeren_sfz_zhengmian() {
        return geren_sfz_zhengmian == null ? "" : geren_sfz_zhengmian;
    }

    public String getIdentifyStatus() {
        return identifyStatus;
    }

    public String getJj_content() {
        return jj_content == null ? "" : jj_content;
    }

    public String getKahao() {
        return kahao == null ? "" : kahao;
    }

    public String getType() {
        return type;
    }

    public void setIdentifyStatus(String identifyStatus) {
        this.identifyStatus = identifyStatus;
    }
}
