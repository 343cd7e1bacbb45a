/*
 * Describes one member of a forum section as the JSON gives it: forum_id, uid, join_time, grade,
 * role, status and addition are bound to fields by @JsonProperty. The getters and setters pass
 * values through unchanged, and ForumSectionUserList holds a list of these objects.
 */
package com.nd.android.forum.bean.user;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.forum.bean.base.ForumBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

/**
 * 版块成员信息
 *
 */
public class ForumSectionUserInfo extends ForumBaseType {

	private static final long serialVersionUID = 5607117804420986093L;

	@JsonProperty("forum_id")
	private String mForumId;
	@JsonProperty("uid")
	private long mUid;
	@JsonProperty("join_time")
	private Date mJoinTime;
	@JsonProperty("grade")
	private int mGrade;
	@JsonProperty("role")
	private int mRole;
	@JsonProperty("status")
	private int mStatus;
	@JsonProperty("addition")
	private String mAddition;

	public ForumSectionUserInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getAddition() {
		return mAddition;
	}

	public String getForumId() {
		return mForumId;
	}

	public int getGrade() {
		return mGrade;
	}

	public Date getJoinTime() {
		return mJoinTime;
	}

	public int getRole() {
		return mRole;
	}

	public int getStatus() {
		return mStatus;
	}

	public long getUid() {
		return mUid;
	}

	public void setAddition(String mAddition) {
		this.mAddition = mAddition;
	}

	public void setForumId(String mForumId) {
		this.mForumId = mForumId;
	}

	public void setGrade(int mGrade) {
		this.mGrade = mGrade;
	}

	public void setJoinTime(Date mJoinTime) {
		this.mJoinTime = mJoinTime;
	}

	public void setRole(int mRole) {
		this.mRole = mRole;
	}

	public void setStatus(int mStatus) {
		this.mStatus = mStatus;
	}

	public void setUid(long mUid) {
		this.mUid = mUid;
	}

}
