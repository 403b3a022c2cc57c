/*
 * Task step with a title, type, explanation, example and the user's content, plus a position that
 * the caller sets.
 */
package com.bradevia.yichenghui.bean;

public class DoTaskInfo {
    private String id;
    private String title;
    private String type;
    private String remark;//说明内容
    private String shili;//举个例子内容
    private String content_a;
    private int curPosition;

    public String getContent() {
        // Trims surrounding whitespace but keeps null as null, while the other text getters give
        // "".
        return content_a == null ? null : content_a.trim();
    }

    public int getCurPosition() {
        return curPosition;
    }

    public String getExample() {
        return shili == null ? "" : shili;
    }

    public String getId() {
        return id;
    }

    public String getIntroduce() {
        return remark == null ? "" : remark;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getType() {
        // A missing type reads as "1".
        return type == null ? "1" : type;
    }

    public void setContent(String content) {
        this.content_a = content;
    }

    public void setCurPosition(int curPosition) {
        this.curPosition = curPosition;
    }
}
