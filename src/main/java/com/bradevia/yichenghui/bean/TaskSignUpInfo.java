/*
 * Holds one sign-up question and the answer to it: id serves as the question id, content as its
 * title and content_a as the answer, and null reads as "".
 */
package com.bradevia.yichenghui.bean;

public class TaskSignUpInfo {

    private String id;

    private String tid;

    private String content;

    private String content_a;

    public String getQuestionId() {
        return id;
    }

    public String getTid() {
        return tid;
    }

    public String getQuestionTitle() {
        return content == null ? "" : content;
    }

    public void setAnswer(String answer) {
        this.content_a = answer;
    }

    public String getAnswer() {
        return content_a == null ? "" : content_a;

    }

}
