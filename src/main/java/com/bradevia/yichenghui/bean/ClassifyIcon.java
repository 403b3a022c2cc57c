/*
 * Category icon as received; the list order is held as text and turned into an int sequence id for
 * ClassifyDao.
 */
package com.bradevia.yichenghui.bean;

public class ClassifyIcon {
    private String listorder;
    private String id;
    private String name;
    private String images;
    private String type;

    /**
     * Parses listorder, falling back to 0 for null or non-numeric text, e.g. "7" gives 7 and "x"
     * gives 0.
     */
    public int getSequenceId() {
        if (listorder == null) {
            return 0;
        }
        try {
            return Integer.valueOf(listorder);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    public String getClassifyId() {
        return id;
    }

    public String getTitle() {
        return name == null ? "" : name;
    }
    public String getIconUrl() {
        return images;
    }

    public String getType() {
        return type;
    }

    public void setSequenceId(String listorder) {
        this.listorder = listorder;
    }
    public void setClassifyId(String id) {
        this.id = id;
    }
    public void setTitle(String title) {
        // Null is stored as "", so the title field never holds null after this setter.
        this.name = title == null ? "" : title;
    }
    public void setIconUrl(String images) {
        this.images = images;
    }
    public void setType(String type) {
        this.type = type;
    }

}
