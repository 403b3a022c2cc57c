/*
 * Describes one person who signed up for a task, with a status and refusal text. Only the nickname
 * and status get an empty-string default, and taskId is the only field with a setter.
 */
package com.bradevia.yichenghui.bean;

public class TaskSignUpPerson {

    private String avatar;

    private String nicename;

    private String jj_content;

    private String status;

    private String uid;

    private String addtime;

    private String taskId;

    public String getAvatar() {
        return avatar;
    }

    public String getJj_content() {
        return jj_content;
    }

    public String getNicename() {
        return nicename == null ? "" : nicename;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public String getUid() {
        return uid;
    }

    public String getAadTime() {
        return addtime;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
