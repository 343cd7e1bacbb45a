/*
 * Carries what is needed to share one course component. It holds the component's URL and that
 * URL's md5, the author, the local storage path of a screenshot, the resource id of a composed
 * image, and the title, text and web link to show. It has no logic of its own: every field is set
 * and read through plain accessors. It is Serializable, so the whole object can be passed along in
 * one piece.
 */
package com.nd.hy.android.course.data;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * @description 用于分享的dto
 */
public class CourseShareInfo implements Serializable {
    /** 分享组件链接 */
    private String            component_url;
    /** 分享组件链接的md5值 */
    private String            md5;
    /** 分享作者 */
    private String            source;
    /** 分享组件链接截图的本地存储路径 */
    private String            imgUrl;
    /** 分享组件链接截图,合成图片资源id值 */
    private String            imgResId;
    /** 分享标题 */
    private String            shareTitle;
    /** 分享内容 */
    private String            shareContent;
    /** 分享组件链接网址 */
    private String            shareWeblink;

    public CourseShareInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The accessor names keep the field's underscore, so bean-based mapping sees a property named
     * component_url rather than a camel-case one.
     */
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

    public void setComponent_url(String component_url) {
        this.component_url = component_url;
    }

    public void setImgResId(String imgResId) {
        this.imgResId = imgResId;
    }

    /**
     * Per its field comment, imgUrl holds a local storage path for the screenshot, while the web
     * address to share lives in shareWeblink.
     */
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
