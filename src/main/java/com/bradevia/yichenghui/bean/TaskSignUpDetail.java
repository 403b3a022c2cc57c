/*
 * Holds one participant's sign-up record for a task: account name, nickname, avatar, join time and
 * the list of answered sign-up questions. All fields have plain getters and setters. Only
 * getNicename replaces null, with an empty string, so the list and the other values may be null.
 */
package com.bradevia.yichenghui.bean;

import java.util.List;

public class TaskSignUpDetail {

    private String login;

    private String nicename;

    private String avatar;

    private String canyu_time;

    private List<TaskSignUpInfo> list;

    public String getAvatar() {
        return avatar;
    }

    public String getCanyu_time() {
        return canyu_time;
    }

    public String getLogin() {
        return login;
    }

    public List<TaskSignUpInfo> getList() {
        return list;
    }

    public String getNicename() {
        return nicename == null ? "" : nicename;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCanyu_time(String canyu_time) {
        this.canyu_time = canyu_time;
    }

    public void setList(List<TaskSignUpInfo> list) {
        this.list = list;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setNicename(String nicename) {
        this.nicename = nicename;
    }
}
