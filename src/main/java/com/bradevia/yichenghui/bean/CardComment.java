/*
 * Comment on a card that names its writer and the user it answers; its content may be URL-encoded.
 */
package com.bradevia.yichenghui.bean;

import com.bradevia.yichenghui.utils.CommonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class CardComment {

    private String id;
    private String fid;
    private String addtime;
    private String uid;
    private String f_name;
    private String u_name;
    private String content;

    public String getContent() {
        return content == null ? "" : content;
    }

    public String getDate() {
        return CommonUtils.formatShortDateTime(this.addtime);
    }

    /**
     * Decodes the content as UTF-8 form encoding, e.g. "a%20b" or "a+b" gives "a b". Null content
     * is decoded from "", and the catch returns the raw text.
     */
    public String getDecodedContent() {
        try {
            return  URLDecoder.decode(getContent(),"UTF-8");
        } catch (UnsupportedEncodingException e) {
            return getContent();
        }
    }

    public String getId() {
        return id;
    }

    public String getTargetId() {
        return fid;
    }

    public String getTargetName() {
        return f_name;
    }

    public String getUName() {
        return u_name;
    }

    public String getUid() {
        return uid;
    }
}
