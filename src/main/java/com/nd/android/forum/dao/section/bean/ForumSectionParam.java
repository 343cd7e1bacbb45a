/*
 * Carries the editable fields of a forum section (name, intro, category, image id, tag list,
 * addition and a check flag) as a Jackson-mapped body with snake_case keys. Each key is declared
 * on the field, the getter and the setter alike. The field is named mAddition while its accessor
 * is getAddition, and Jackson groups members by their Java name, so without the repeated key they
 * would show up as two separate properties.
 */
package com.nd.android.forum.dao.section.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.forum.bean.base.ForumBaseType;
import com.nd.sdp.imapp.fix.Hack;

public class ForumSectionParam extends ForumBaseType {

	private static final long serialVersionUID = 5607117804420986093L;

	@JsonProperty("addition")
	private String mAddition;
	@JsonProperty("category")
	private String mCategory;
	/**
	 * An int, so check is 0 when unset, while the String fields stay null.
	 */
	@JsonProperty("check")
	private int mCheck;
	@JsonProperty("image_id")
	private String mImageId;
	@JsonProperty("intro")
	private String mIntro;
	@JsonProperty("name")
	private String mName;
	/**
	 * One String under tag_list, not a collection.
	 */
	@JsonProperty("tag_list")
	private String mTagList;

	public ForumSectionParam() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@JsonProperty("addition")
	public String getAddition() {
		return mAddition;
	}

	@JsonProperty("category")
	public String getCategory() {
		return mCategory;
	}

	@JsonProperty("check")
	public int getCheck() {
		return mCheck;
	}

	@JsonProperty("image_id")
	public String getImageId() {
		return mImageId;
	}

	@JsonProperty("intro")
	public String getIntro() {
		return mIntro;
	}

	@JsonProperty("name")
	public String getName() {
		return mName;
	}

	@JsonProperty("tag_list")
	public String getTagList() {
		return mTagList;
	}

	/**
	 * The parameter keeps the field's m-prefixed name, so this.mAddition is needed to reach the
	 * field.
	 */
	@JsonProperty("addition")
	public void setAddition(String mAddition) {
		this.mAddition = mAddition;
	}

	@JsonProperty("category")
	public void setCategory(String mCategory) {
		this.mCategory = mCategory;
	}

	@JsonProperty("check")
	public void setCheck(int mCheck) {
		this.mCheck = mCheck;
	}

	@JsonProperty("image_id")
	public void setImageId(String mImageId) {
		this.mImageId = mImageId;
	}

	@JsonProperty("intro")
	public void setIntro(String mIntro) {
		this.mIntro = mIntro;
	}

	@JsonProperty("name")
	public void setName(String mName) {
		this.mName = mName;
	}

	@JsonProperty("tag_list")
	public void setTagList(String mTagList) {
		this.mTagList = mTagList;
	}
}
