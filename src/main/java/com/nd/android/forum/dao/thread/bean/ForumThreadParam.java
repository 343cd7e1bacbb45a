/*
 * Holds the fields for creating a thread (a reply), and ForumThreadService passes it to
 * ForumThreadDao.createThread. Each field is tied to a JSON key by Jackson @JsonProperty on the
 * field and on its getter and setter, so the key is the same whichever one Jackson binds. Every
 * instance field is a String except geo, and only source has a default value.
 */
package com.nd.android.forum.dao.thread.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.forum.bean.base.ForumBaseType;
import com.nd.android.forum.bean.geo.ForumGeographyInfo;

public class ForumThreadParam extends ForumBaseType{
	private static final long serialVersionUID = 5607117804420986093L;
	
	@JsonProperty("post_id")
	private String mPostId;
	
	@JsonProperty("image_list")
	private String mImageList;
	
	@JsonProperty("attach_id")
	private String mAttachId;

	/** 
	 * 回复的内容分类
	 */
	@JsonProperty("content_category")
	private String mCategory;
	
	/**
	 * Starts as "Android", so a param built without calling setSource still carries that value
	 * under "source".
	 */
	@JsonProperty("source")
	private String mSource = "Android";
	
	@JsonProperty("addition")
	private String mAddition;
	
	/**
	 * The body text uses the JSON key "article" even though its accessors are getContent and
	 * setContent. Renaming the field or the accessors must keep "article" on all three.
	 */
	@JsonProperty("article")
	private String mContent;
	
	/**
	 * Nested object written under the "geo" key, unlike the other fields, which are plain strings.
	 */
	@JsonProperty("geo")
	private ForumGeographyInfo mGeo;

	@JsonProperty("post_id")
	public String getPostId() {
		return mPostId;
	}

	@JsonProperty("post_id")
	public void setPostId(String mPostId) {
		this.mPostId = mPostId;
	}

	@JsonProperty("image_list")
	public String getImageList() {
		return mImageList;
	}

	@JsonProperty("image_list")
	public void setImageList(String mImageList) {
		this.mImageList = mImageList;
	}

	@JsonProperty("attach_id")
	public String getAttachId() {
		return mAttachId;
	}

	@JsonProperty("attach_id")
	public void setAttachId(String mAttachId) {
		this.mAttachId = mAttachId;
	}

	@JsonProperty("content_category")
	public String getCategory() {
		return mCategory;
	}

	@JsonProperty("content_category")
	public void setCategory(String mCategory) {
		this.mCategory = mCategory;
	}

	@JsonProperty("source")
	public String getSource() {
		return mSource;
	}

	@JsonProperty("source")
	public void setSource(String mSource) {
		this.mSource = mSource;
	}

	@JsonProperty("addition")
	public String getAddition() {
		return mAddition;
	}

	@JsonProperty("addition")
	public void setAddition(String mAddition) {
		this.mAddition = mAddition;
	}

	@JsonProperty("article")
	public String getContent() {
		return mContent;
	}

	@JsonProperty("article")
	public void setContent(String mContent) {
		this.mContent = mContent;
	}

	@JsonProperty("geo")
	public ForumGeographyInfo getGeo() {
		return mGeo;
	}

	@JsonProperty("geo")
	public void setGeo(ForumGeographyInfo mGeo) {
		this.mGeo = mGeo;
	}
}
