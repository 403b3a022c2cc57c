/*
 * Task title with two counts held as strings: getGetNum reads guild_user_num and getCompleteNum
 * reads guild_user_wcnum.
 */
package com.bradevia.yichenghui.bean;

public class LeaderGetTaskList {

    private String guild_user_num;
    private String guild_user_wcnum;
    private String title;

    public String getCompleteNum() {
        return guild_user_wcnum;
    }

    public String getGetNum() {
        return guild_user_num;
    }

    public String getTitle() {
        return title;
    }
}
