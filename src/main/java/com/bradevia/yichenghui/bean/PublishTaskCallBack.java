/*
 * Pairs a task id with its money value, both set in the constructor with no setters.
 */
package com.bradevia.yichenghui.bean;

public class PublishTaskCallBack {

    String id;
    String money;

    public PublishTaskCallBack(String id, String money) {
        this.id = id;
        this.money = money;
    }

    public String getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }
}
