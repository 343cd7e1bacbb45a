/*
 * Carries the short form of a forum section from JSON: id, name, image, certification mark,
 * category and scope. Each is a String that Jackson maps to a private field and that callers read
 * back through plain getters and setters. Unlike the full section bean, it has no database mapping
 * and no counts.
 */
package com.nd.android.forum.bean.section;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.forum.bean.base.ForumBaseType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 论坛版块摘要信息类
 */
public class ForumSectionSummary extends ForumBaseType {

	private static final long serialVersionUID = 5607117804420986093L;

	public ForumSectionSummary() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	};

	/**
	 * The JSON key is category, but the value is read and written through getCategoryId and
	 * setCategoryId.
	 */
	@JsonProperty("category")
	private String mCategoryId;
	@JsonProperty("cer_mark")
	private String mCerMark;// 认证标记
	@JsonProperty("id")
	private String mId;
	@JsonProperty("image_id")
	private String mImageId;
	@JsonProperty("name")
	private String mName;
	/**
	 * scope_id and scope_type are kept as raw strings and are neither parsed nor checked.
	 */
	@JsonProperty("scope_id")
	private String mScopeId;
	@JsonProperty("scope_type")
	private String mScopeType;

	public String getCategoryId() {
		return mCategoryId;
	}

	public String getCerMark() {
		return mCerMark;
	}

	public String getId() {
		return mId;
	}

	public String getImageId() {
		return mImageId;
	}

	public String getName() {
		return mName;
	}

	public String getScopeId() {
		return mScopeId;
	}

	public String getScopeType() {
		return mScopeType;
	}

	public void setCategoryId(String mCategoryId) {
		this.mCategoryId = mCategoryId;
	}

	public void setCerMark(String mCerMark) {
		this.mCerMark = mCerMark;
	}

	public void setId(String mId) {
		this.mId = mId;
	}

	public void setImageId(String mImageId) {
		this.mImageId = mImageId;
	}

	public void setName(String mName) {
		this.mName = mName;
	}

	public void setScopeId(String mScopeId) {
		this.mScopeId = mScopeId;
	}

	public void setScopeType(String mScopeType) {
		this.mScopeType = mScopeType;
	}

}
