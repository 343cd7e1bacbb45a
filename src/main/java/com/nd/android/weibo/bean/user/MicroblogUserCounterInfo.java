/*
 * Holds a user's counters and follow flags, which Jackson maps from uid, fans_num, idos_num,
 * microblogs_num, followed_me and followed. The getters and setters pass each value through
 * unchanged.
 */
package com.nd.android.weibo.bean.user;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 关于用户数的信息<br>
 * 包含粉丝数、偶像数、微博数及关注状态<br>
 */
public class MicroblogUserCounterInfo extends MicroblogBaseType {

	private static final long serialVersionUID = -4681550680764606899L;

	/**
	 * The uid here is a String, unlike the long uid used by the other user beans in this package.
	 */
	@JsonProperty(value = "uid")
	private String mUid;

	// 粉丝数
	@JsonProperty(value = "fans_num")
	private int mFansNum;

	// 偶像数
	@JsonProperty(value = "idos_num")
	private int mIdosNum;

	// 微博数
	@JsonProperty(value = "microblogs_num")
	private int mMicroblogsNum;

	// 是否被关注了
	@JsonProperty(value = "followed_me")
	private boolean mFollowMe;
	
	/**
	 * followed is a separate flag from followed_me, and both stay false when their key is missing
	 * from the JSON.
	 */
	@JsonProperty(value = "followed")
	private boolean mFollowed;

	public MicroblogUserCounterInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * The counts are plain ints that stay 0 when the JSON lacks their keys.
	 */
	public int getFansNum() {
		return mFansNum;
	}

	public int getIdosNum() {
		return mIdosNum;
	}

	public int getMicroblogsNum() {
		return mMicroblogsNum;
	}

	public String getUid() {
		return mUid;
	}

	public boolean isFollowMe() {
		return mFollowMe;
	}
	
	public boolean isFollowed() {
        return mFollowed;
    }

	public void setFansNum(int fansNum) {
		mFansNum = fansNum;
	}

	public void setFollowMe(boolean followMe) {
		mFollowMe = followMe;
	}

	public void setFollowed(boolean followed) {
        mFollowed = followed;
    }

	public void setIdosNum(int idosNum) {
		mIdosNum = idosNum;
	}

	public void setMicroblogsNum(int microblogsNum) {
		mMicroblogsNum = microblogsNum;
	}

	public void setUid(String uid) {
		mUid = uid;
	}
	

}
