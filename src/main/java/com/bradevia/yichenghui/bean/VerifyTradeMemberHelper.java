/*
 * Bundles an id, its list position and an agree flag. All three are set once in the constructor
 * and only read after that.
 */
package com.bradevia.yichenghui.bean;

public class VerifyTradeMemberHelper {

    private String id;

    private int position;

    private boolean agree;

    public VerifyTradeMemberHelper(int position, String id, boolean ok) {
        this.position = position;
        this.id = id;
        this.agree = ok;
    }

    public String getId() {
        return id;
    }

    public int getPosition() {
        return position;
    }

    public boolean isAgree() {
        return agree;
    }
}
