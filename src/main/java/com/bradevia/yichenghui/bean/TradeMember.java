/*
 * Describes one member shown in a union's member list, with profile, contact details and the
 * number of tasks completed. Profile and contact getters return "" for null and the task count
 * returns "0", while id, avatar and uid are returned as stored. Only avatar, name, task count and
 * uid have setters.
 */
package com.bradevia.yichenghui.bean;

public class TradeMember {

    private String id;

    private String content; //内容

    private String name; //名字

    private String age; //年龄

    private String sex; //性别

    private String phone; //电话

    private String weixin; //微信

    private String avatar;//头像

    private String uid;

    private String task_num;//完成任务数

    public TradeMember() {

    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getAge() {
        return age == null ? "" : age;
    }

    public String getSex() {
        return sex == null ? "" : sex;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public String getWeixin() {
        return weixin == null ? "" : weixin;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUid() {
        return uid;
    }

    public String getTask_num() {
        // The count stays a string: null becomes "0" and any other value passes through without
        // parsing.
        return task_num == null ? "0" : task_num;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTask_num(String task_num) {
        this.task_num = task_num;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
