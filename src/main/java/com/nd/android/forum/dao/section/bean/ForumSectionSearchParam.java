/*
 * Search criteria for forum sections: a section name sent under the JSON key name, and a tag name
 * under tag_name.
 */
package com.nd.android.forum.dao.section.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.forum.bean.base.ForumBaseType;
import com.nd.sdp.imapp.fix.Hack;

public class ForumSectionSearchParam extends ForumBaseType {

	private static final long serialVersionUID = 5607117804420986093L;
	/**
	 * The Java name mSectionName differs from the wire key name, so the accessors below repeat the
	 * key and Jackson merges all three into one property.
	 */
	@JsonProperty("name")
	private String mSectionName;
	@JsonProperty("tag_name")
	private String mTagName;

	public ForumSectionSearchParam() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@JsonProperty("name")
	public String getSectionName() {
		return mSectionName;
	}

	@JsonProperty("tag_name")
	public String getTagName() {
		return mTagName;
	}

	@JsonProperty("name")
	public void setSectionName(String mSectionName) {
		this.mSectionName = mSectionName;
	}

	@JsonProperty("tag_name")
	public void setTagName(String mTagName) {
		this.mTagName = mTagName;
	}
}
