/*
 * Holds share details as eight String fields, each with a getter and a setter that read or write
 * the field directly, with no checks or defaults, so a field stays null until it is set.
 */
package com.nd.hy.android.e.train.certification.library.common;

import com.nd.sdp.imapp.fix.Hack;

public class ETrainShareInfo {

    /**
     * The underscore in this name carries into its accessors, getComponent_url and
     * setComponent_url.
     */
    private String component_url;
    private String imgResId;
    private String imgUrl;
    /**
     * Stored exactly as given; nothing in this class computes or checks it against the other
     * fields.
     */
    private String md5;
    private String shareContent;
    private String shareTitle;
    private String shareWeblink;
    private String source;

    public ETrainShareInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getComponent_url() {
        return component_url;
    }

    public String getImgResId() {
        return imgResId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getMd5() {
        return md5;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareWeblink() {
        return shareWeblink;
    }

    public String getSource() {
        return source;
    }

    /**
     * Like every setter here, this overwrites the field with whatever it receives, including null.
     */
    public void setComponent_url(String component_url) {
        this.component_url = component_url;
    }

    public void setImgResId(String imgResId) {
        this.imgResId = imgResId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareWeblink(String shareWeblink) {
        this.shareWeblink = shareWeblink;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
