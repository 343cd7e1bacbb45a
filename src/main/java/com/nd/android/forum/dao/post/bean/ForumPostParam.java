/*
 * Holds the request body for creating a forum post. Each field is bound to a snake_case JSON key
 * by Jackson @JsonProperty on the field and its accessors. Callers fill it through the setters,
 * and a JSON writer reads it through the getters. Nothing is validated or derived here; values are
 * only stored.
 */
package com.nd.android.forum.dao.post.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.forum.bean.base.ForumBaseType;
import com.nd.android.forum.bean.geo.ForumGeographyInfo;
import com.nd.sdp.imapp.fix.Hack;

public class ForumPostParam extends ForumBaseType{

    /**
     * Fixed version id for Java serialization; changing it makes instances serialized with the old
     * id unreadable.
     */
    private static final long serialVersionUID = 5607117804420986093L;
    /**
     * Location info sent under the "geo" key; it stays null unless setForumGeo is called.
     */
    @JsonProperty("geo")
    private ForumGeographyInfo mForumGeo;

    @JsonProperty("source")
    private String mSource = "Android";

    @JsonProperty("article")
    private String mContent;
    /**
     * 是否发送IM消息通知给所有人
     * 0 不发
     * 1 公开
     * 2 私有
     */
    @JsonProperty("im_notice")
    private int imNotice = 0;

    @JsonProperty("addition")
    private String mAddition;

    @JsonProperty("forum_id")
    private String mForumId;

    @JsonProperty("attach_id")
    private String mAttachId;

    @JsonProperty("title")
    private String mTitle;

    /**
     * Held as one string rather than a list, so the caller must build whatever format the server
     * expects before calling setImageList.
     */
    @JsonProperty("image_list")
    private String mImageList;

    @JsonProperty("content_category")
    private String mCategory;

    @JsonProperty("user_city")
    private String userCity;

    public ForumPostParam() {
        // Boolean.FALSE unboxes to false, so the print never runs; the block only leaves a
        // reference to the Hack class in the constructor.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取补充信息
     */
    @JsonProperty("addition")
    public String getAddition() {
        return mAddition;
    }

    @JsonProperty("attach_id")
    public String getAttachId() {
        return mAttachId;
    }

    @JsonProperty("content_category")
    public String getCategory() {
        return mCategory;
    }

    /**
     * 获取主题贴内容
     */
    @JsonProperty("article")
    public String getContent() {
        return mContent;
    }

    @JsonProperty("geo")
    public ForumGeographyInfo getForumGeo() {
        return mForumGeo;
    }

    @JsonProperty("forum_id")
    public String getForumId() {
        return mForumId;
    }

    public int getImNotice() {
        return imNotice;
    }

    @JsonProperty("image_list")
    public String getImageList() {
        return mImageList;
    }

    @JsonProperty("source")
    public String getSource() {
        return mSource;
    }

    @JsonProperty("title")
    public String getTitle() {
        return mTitle;
    }

    @JsonProperty("user_city")
    public String getUserCity() {
        return userCity;
    }

    /**
     * 设置补充信息
     */
    @JsonProperty("addition")
    public void setAddition(String mAddition) {
        this.mAddition = mAddition;
    }

    @JsonProperty("attach_id")
    public void setAttachId(String mAttachId) {
        this.mAttachId = mAttachId;
    }

    @JsonProperty("content_category")
    public void setCategory(String mCategory) {
        this.mCategory = mCategory;
    }

    /**
     * 设置主题贴内容
     */
    @JsonProperty("article")
    public void setContent(String mContent) {
        this.mContent = mContent;
    }

    @JsonProperty("geo")
    public void setForumGeo(ForumGeographyInfo forumGeo) {
        this.mForumGeo = forumGeo;
    }

    @JsonProperty("forum_id")
    public void setForumId(String mForumId) {
        this.mForumId = mForumId;
    }

    public void setImNotice(int imNotice) {
        this.imNotice = imNotice;
    }

    @JsonProperty("image_list")
    public void setImageList(String mImageList) {
        this.mImageList = mImageList;
    }

    @JsonProperty("source")
    public void setSource(String mSource) {
        // Passing null replaces the "Android" default, and nothing restores it.
        this.mSource = mSource;
    }

    @JsonProperty("title")
    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    @JsonProperty("user_city")
    public void setUserCity(String userCity) {
        this.userCity = userCity;
    }
}
