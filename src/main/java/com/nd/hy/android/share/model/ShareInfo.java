/*
 * Serializable bean holding what a share action needs: title, text, web link, component URL,
 * course identifiers and image details. Callers fill it through setters; nothing is validated and
 * any field may stay null. ShareImContent.transforImContent reads title, share content, web link,
 * component URL, source and md5 from it, and the md5 decides whether an image is attached.
 */
package com.nd.hy.android.share.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class ShareInfo implements Serializable {

    /**
     * Becomes Content.title in the chat payload.
     */
    private String shareTitle;
    /**
     * Becomes Content.summary in the chat payload; it is separate from the content field below.
     */
    private String shareContent;
    private String introduction;
    /**
     * Becomes Content.link_web in the chat payload.
     */
    private String shareWeblink;
    private String content;
    /**
     * Becomes Content.link in the chat payload.
     */
    private String component_url;
    private String courseId;
    private String courseName;
    private String imgLocalPath;
    private String  imgUrl;
    private String  imgResId;//图片资源id
    /**
     * Copied into both ShareImContent.source and Content.from.
     */
    private String  source;//来源，同 组件标识
    /**
     * When non-null, transforImContent attaches an Image built from this value; when null, no
     * image is sent.
     */
    private String  md5;//图片md5值

    public ShareInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getComponent_url() {
        return component_url;
    }

    public String getContent() {
        return content;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getImgLocalPath() {
        return imgLocalPath;
    }

    public String getImgResId() {
        return imgResId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIntroduction() {
        return introduction;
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

    public void setContent(String content) {
        this.content = content;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setImgLocalPath(String imgLocalPath) {
        this.imgLocalPath = imgLocalPath;
    }

    public void setImgResId(String imgResId) {
        this.imgResId = imgResId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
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
