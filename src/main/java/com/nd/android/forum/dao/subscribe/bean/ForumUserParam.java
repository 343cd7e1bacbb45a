/*
 * Request body for changing a member's role in a section, with the section id under forum_id, the
 * user under uid and the role under role.
 */
package com.nd.android.forum.dao.subscribe.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.forum.bean.base.ForumBaseType;
import com.nd.sdp.imapp.fix.Hack;

public class ForumUserParam extends ForumBaseType {

	private static final long serialVersionUID = 5607117804420986093L;

	@JsonProperty("forum_id")
	private String mSectionId;

	/**
	 * uid and role are primitives, so if they are never set they go out as 0 rather than null.
	 */
	@JsonProperty("uid")
	private long mUid;

	@JsonProperty("role")
	private int mRole;

	public ForumUserParam() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@JsonProperty("role")
	public int getRole() {
		return mRole;
	}

	@JsonProperty("forum_id")
	public String getSectionId() {
		return mSectionId;
	}

	@JsonProperty("uid")
	public long getUid() {
		return mUid;
	}

	@JsonProperty("role")
	public void setRole(int mRole) {
		this.mRole = mRole;
	}

	@JsonProperty("forum_id")
	public void setSectionId(String mSectionId) {
		this.mSectionId = mSectionId;
	}

	@JsonProperty("uid")
	public void setUid(long mUid) {
		this.mUid = mUid;
	}
}
