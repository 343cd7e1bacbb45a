/*
 * Describes one user entry in a friendship list as Jackson maps it. It holds a relation id, the
 * other user's id, follow flags in both directions, fan and idol counts, and the time of
 * following.
 */
package com.nd.android.weibo.bean.relation;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

/**
 * 我的好友列表/我的关注用户/我的粉丝用户/中具体的用户信息
 * 
 */
public class MicroblogFriendshipUserInfo extends MicroblogBaseType {

	private static final long serialVersionUID = -5394665776980519549L;

	@JsonProperty("fid")
	private long mFid;

	/**
	 * 是否已经关注
	 */
	@JsonProperty("followed")
	private boolean mFollowed;

	/**
	 * 是否已经被关注
	 */
	@JsonProperty("followed_me")
	private boolean mFollowedMe;

	/**
	 * true表示已关注
	 * 
	 * @return
	 */
	public boolean isFollowed() {
		return mFollowed;
	}

	@JsonProperty("idols_num")
	private int mIdosNum;

	/**
	 * The getter and setter both clone the Date, so a Date handed in or out through them is never
	 * the same instance as this field.
	 */
	@JsonProperty("timestamp")
	private Date mTimeStamp;

	@JsonProperty("uid")
	private long mUid;

	@JsonProperty("fans_num")
	private int mFansNum;

	public MicroblogFriendshipUserInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取用户的粉丝数
	 * 
	 * @return
	 */
	public int getFansNum() {
		return mFansNum;
	}

	/**
	 * 关注关系ID
	 */
	public long getFid() {
		return mFid;
	}

	/**
	 * 获取用户关注的偶像数
	 * 
	 * @return
	 */
	public int getIdosNum() {
		return mIdosNum;
	}

	/**
	 * 关注时间戳
	 */
	public Date getTimeStamp() {
		// Returns null when no time is set, otherwise a fresh copy.
		return mTimeStamp != null ? (Date) mTimeStamp.clone() : null;
	}

	/**
	 * 此关注关系关联的非登录发起者用户ID
	 */
	public long getUid() {
		return mUid;
	}

	/**
	 * 是否被关注
	 * 
	 * @return
	 */
	public boolean isFollowedMe() {
		return mFollowedMe;
	}

	public void setFansNum(final int fansNum) {
		this.mFansNum = fansNum;
	}

	public void setFid(final long fid) {
		this.mFid = fid;
	}

	public void setFollowed(final boolean followed) {
		this.mFollowed = followed;
	}

	public void setFollowedMe(final boolean followedMe) {
		this.mFollowedMe = followedMe;
	}

	public void setIdosNum(final int idosNum) {
		this.mIdosNum = idosNum;
	}

	public void setTimeStamp(final Date timeStamp) {
		// A null argument clears the time directly, because calling clone on null would throw.
		if (timeStamp != null) {
			this.mTimeStamp = (Date) timeStamp.clone();
		} else {
			this.mTimeStamp = null;
		}
	}

	public void setUid(final long uid) {
		this.mUid = uid;
	}

}
