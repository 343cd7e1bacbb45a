/*
 * Holds the parameters for publishing a thread, as a bean that Jackson maps to and from JSON. Each
 * field carries its wire name through @JsonProperty, and several accessors repeat it, so the Java
 * names differ from the JSON keys: the content travels as "article" and the category as
 * "content_category". Source starts out as the client type constant, so a new parameter object
 * already reports "Android" unless setSource replaces it. Setters store what they are given with
 * no checks, so null or empty strings pass straight through.
 */
package com.nd.android.cmtirt.bean.threads;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import com.nd.android.cmtirt.bean.geo.CmtIrtGeography;
import com.nd.android.cmtirt.common.CmtIrtConstDefine;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 发帖参数
 */
public class CmtIrtThreadParam extends CmtIrtBaseType {
	private static final long serialVersionUID = 5607117804420986093L;
	
	@JsonProperty("addition")
	private String mAddition;
	@JsonProperty("attach_id")
	private String mAttachId;
	@JsonProperty("content_category")
	private String mCategory;
	@JsonProperty("article")
	private String mContent;
	@JsonProperty("forum_id")
	private String mForumId;
	@JsonProperty("geo")
	private CmtIrtGeography mGeo;
	@JsonProperty("image_list")
	private String mImageList;
	@JsonProperty("post_id")
	private String mPostId;
	/**
	 * A primitive long, so an unset post_uid reads as 0 rather than being absent.
	 */
	@JsonProperty("post_uid")
	private long mPostUid;
	@JsonProperty("scope_id")
	private String mScopeId;
	@JsonProperty("scope_type")
	private String mScopeType;
	@JsonProperty("source")
	private String mSource = CmtIrtConstDefine.CMTIRT_CLIENT_TYPE;
	
	/**
	 * No-argument constructor, which Jackson uses to create the instance before it calls the
	 * setters.
	 */
	public CmtIrtThreadParam() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@JsonProperty("addition")
	public String getAddition() {
		return mAddition;
	}

	@JsonProperty("addition")
	public void setAddition(String addition) {
		this.mAddition = addition;
	}

	@JsonProperty("attach_id")
	public String getAttachId() {
		return mAttachId;
	}

	@JsonProperty("attach_id")
	public void setAttachId(String attachId) {
		this.mAttachId = attachId;
	}

	@JsonProperty("content_category")
	public String getCategory() {
		return mCategory;
	}

	@JsonProperty("content_category")
	public void setCategory(String category) {
		this.mCategory = category;
	}

	@JsonProperty("article")
	public String getContent() {
		return mContent;
	}

	@JsonProperty("article")
	public void setContent(String content) {
		this.mContent = content;
	}

	public String getForumId() {
		return mForumId;
	}

	public void setForumId(String forumId) {
		this.mForumId = forumId;
	}

	@JsonProperty("geo")
	public CmtIrtGeography getGeo() {
		return mGeo;
	}
	
	@JsonProperty("geo")
	public void setGeo(CmtIrtGeography geo) {
		this.mGeo = geo;
	}

	@JsonProperty("image_list")
	public String getImageList() {
		return mImageList;
	}

	@JsonProperty("image_list")
	public void setImageList(String imageList) {
		this.mImageList = imageList;
	}

	@JsonProperty("post_id")
	public String getPostId() {
		return mPostId;
	}

	/**
	 * The parameter is named threadId, but the value is stored as post_id.
	 */
	@JsonProperty("post_id")
	public void setPostId(String threadId) {
		this.mPostId = threadId;
	}
	
	public long getPostUid() {
		return mPostUid;
	}

	public void setPostUid(long postUid) {
		this.mPostUid = postUid;
	}

	public String getScopeId() {
		return mScopeId;
	}

	public void setScopeId(String scopeId) {
		this.mScopeId = scopeId;
	}

	public String getScopeType() {
		return mScopeType;
	}

	public void setScopeType(String scopeType) {
		this.mScopeType = scopeType;
	}

	@JsonProperty("source")
	public String getSource() {
		return mSource;
	}

	@JsonProperty("source")
	public void setSource(String source) {
		this.mSource = source;
	}

}
