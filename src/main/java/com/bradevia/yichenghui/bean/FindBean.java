/*
 * Entry with a title, content text, an icon resource id and the click handler to run, all passed
 * to the constructor.
 */
package com.bradevia.yichenghui.bean;

import android.view.View;

public class FindBean {

    private String title;
    private String content;
    private int resId;
    /**
     * There is no setter, so the handler stays as built, while the title, content and icon can be
     * changed later.
     */
    private View.OnClickListener listener;

    public FindBean(String title, String content, int resId, View.OnClickListener listener) {
        this.title = title;
        this.content = content;
        this.resId = resId;
        this.listener = listener;
    }

    public String getContent() {
        return content;
    }

    public View.OnClickListener getListener() {
        return listener;
    }

    public int getResId() {
        return resId;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
