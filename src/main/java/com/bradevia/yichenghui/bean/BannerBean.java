/*
 * Banner item whose getters turn a missing id into "-1" and missing content or image into "".
 */
package com.bradevia.yichenghui.bean;

public class BannerBean {

    private String ad_id;
    private String ad_name;
    private String ad_content;
    private String status;

    public String getContent() {
        return ad_content == null ? "" : ad_content;
    }

    public String getId() {
        return ad_id == null ? "-1" : ad_id;
    }

    /**
     * The image URL is read from the ad_name field.
     */
    public String getImageUrl() {
        return ad_name == null ? "" : ad_name;
    }

    public String getStatus() {
        return status;
    }
}
