/*
 * Contact card for a leader that holds both personal and company fields and shows one set, chosen
 * by type. getName, getAddress, getTel and getTitle each ask personType and read the matching
 * field, with "" for missing values.
 */
package com.bradevia.yichenghui.bean;

import android.text.TextUtils;

public class LeaderContactInfo {

    private String company_name;
    private String company_addr;
    private String company_phone;
    private String geren_name;
    private String geren_addr;
    private String geren_phone;
    private String type;
    private String status;
    public String getAddress() {
        // E.g. type "1" gives geren_addr, while type "2" or null gives company_addr.
        return personType() ? getGeren_addr() : getCompany_addr();
    }

    public String getCompany_addr() {
        return company_addr == null ? "" : company_addr;
    }

    public String getCompany_name() {

        return company_name == null ? "" : company_name;
    }

    public String getCompany_phone() {
        return company_phone == null ? "": company_phone;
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

    public String getName() {
        return personType() ? getGeren_name() : getCompany_name();
    }

    public String getStatus() {

        return status;
    }

    public String getTel() {

        return personType() ? getGeren_phone() : getCompany_phone();
    }

    public String getTitle() {

        // The heading follows the same choice: the personal-info heading for type "1", the
        // company-info heading otherwise.
        return personType() ? "个人信息": "公司信息";
    }

    // type "1" is a person, anything else a company
    public boolean personType() {
        // TextUtils.equals accepts null, so a missing type counts as a company instead of
        // throwing.
        return TextUtils.equals("1", type);
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
