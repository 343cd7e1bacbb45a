/*
 * Request body for following a section: one section id, sent under the JSON key forum_id rather
 * than section_id.
 */
package com.nd.android.forum.dao.subscribe.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.forum.bean.base.ForumBaseType;
import com.nd.sdp.imapp.fix.Hack;

public class ForumSubscribeParam extends ForumBaseType {

	private static final long serialVersionUID = 5607117804420986093L;

	@JsonProperty("forum_id")
	private String mSectionId;

	public ForumSubscribeParam() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@JsonProperty("forum_id")
	public String getSectionId() {
		return mSectionId;
	}

	@JsonProperty("forum_id")
	public void setSectionId(String mSectionId) {
		this.mSectionId = mSectionId;
	}
}
