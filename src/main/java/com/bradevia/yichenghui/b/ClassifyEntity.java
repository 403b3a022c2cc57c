/*
 * Row shape of the local "classify" table that ClassifyDao reads and writes, with one column per
 * icon field.
 */
package com.bradevia.yichenghui.b;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "classify")
public class ClassifyEntity {
    /**
     * sequence_id is the key and is not generated, so the value taken from the icon's list order
     * must be set before saving.
     */
    @Column(name = "sequence_id", isId = true, autoGen = false)
    public int sequenceId;
    @Column(name = "classify_id")
    public String classifyId;
    @Column(name = "classify_title")
    public String title;
    @Column(name = "classify_icon")
    public String iconUrl;
    @Column(name = "type")
    public String type;

    public int getSequenceId() {
        return sequenceId;
    }

    public void setSequenceId(int sequenceId) {
        this.sequenceId = sequenceId;
    }

    public void setClassifyId(String id) {
        classifyId = id;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public String getTitle() {
        return title;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setType(String type) {
        this.type = type;
    }
    public String getType() {
        return type;
    }

    /**
     * Debug text only; it leaves out the classify id and the type.
     */
    @Override
    public String toString() {
        return "sequence_id=" + sequenceId + ",title=" + title + ",icon=" + iconUrl;
    }
}
