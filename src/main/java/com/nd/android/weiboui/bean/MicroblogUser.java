/*
 * Holds the author shown for a post, with short JSON keys for avatar, gender, nickname, name and
 * uid. It is Serializable, so it can be stored as the serialized weibo_user column of
 * MicroblogInfoExt. Getters are JSON-ignored, so JSON goes through the annotated fields.
 */
package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 微博用户
 *
 */
public class MicroblogUser extends MicroblogBaseType implements Serializable {
	private static final long serialVersionUID = 1L;

	@JsonProperty("aid")
    private int mSysAvatarID;

	@JsonProperty("gd")
	private int mGender;

	@JsonProperty("nk")
	private String mNickName;

	@JsonProperty("nm")
	private String mUserName;

	@JsonProperty("uid")
	private long mUid;

	/**
	 * Defaults to true, so a user counts as fully loaded unless the JSON or setUcUserGot(false)
	 * says otherwise.
	 */
	@JsonProperty
	// 是否已经获得整个UCUser对象
	private boolean isUcUserGot = true;

	public MicroblogUser() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@JsonIgnore
	public int getGender() {
		return mGender;
	}

	@JsonIgnore
	public String getNickname() {
		return mNickName;
	}

	@JsonIgnore
    public int getSysAvatarID() {
        return mSysAvatarID;
    }

	@JsonIgnore
	public long getUid() {
		return mUid;
	}

	@JsonIgnore
	public String getUserName() {
		return mUserName;
	}

	@JsonIgnore
	public boolean isUcUserGot() {
		return isUcUserGot;
	}

	public void setGender(int mGender) {
		this.mGender = mGender;
	}

	public void setNickname(String nickname) {
		mNickName = nickname;
	}

	public void setSysAvatarID(int sysAvatarID) {
        this.mSysAvatarID = sysAvatarID;
    }

	public void setUcUserGot(boolean gotUcUser) {
		this.isUcUserGot = gotUcUser;
	}

	public void setUid(long mUid) {
		this.mUid = mUid;
	}

	public void setUserName(String userName) {
		mUserName = userName;
	}
}
