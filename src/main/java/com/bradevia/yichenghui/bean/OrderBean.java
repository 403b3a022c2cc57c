/*
 * Holds a pair of strings set once in the constructor. Both are only read afterwards, since there
 * are no setters.
 */
package com.bradevia.yichenghui.bean;

/**
 * A sort choice of the task list: id is the sort value sent to the server, name its label.
 */
public class OrderBean {

    private String id;
    private String name;

    public OrderBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
