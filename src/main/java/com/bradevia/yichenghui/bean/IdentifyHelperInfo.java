/*
 * Bank account and fee details; each getter returns "" when its field is missing, so callers can
 * show the values directly.
 */
package com.bradevia.yichenghui.bean;

public class IdentifyHelperInfo {

    private String kaihuhang;
    private String kaihuhang_kahao;
    private String kaihuhang_addr;
    private String company_money;
    private String geren_money;

    public String getBankAccount() {
        return kaihuhang_kahao == null ? "" : kaihuhang_kahao;
    }

    public String getBankAddr() {
        return kaihuhang_addr == null ? "" : kaihuhang_addr;
    }

    public String getBankName() {
        return kaihuhang == null ? "" : kaihuhang;
    }

    public String getCompanyFee() {
        return company_money == null ? "" : company_money;
    }

    public String getPersonFee() {
        return geren_money == null ? "" : geren_money;
    }
}
