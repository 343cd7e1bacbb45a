/*
 * Adds a client timestamp and a user object to a friendship record. copyFromSuper fills the
 * inherited fields from a plain MicroblogFriendshipUserInfo and does nothing on null. mTimestamp
 * and mUser are left for the caller to set; mTimestamp is separate from the inherited timeStamp
 * that the copy brings over.
 */
package com.nd.android.weiboui.bean;

import com.nd.android.weibo.bean.relation.MicroblogFriendshipUserInfo;

public class MicroblogFriendshipUserExt extends MicroblogFriendshipUserInfo {

	private static final long serialVersionUID = 1L;
	
	private long mTimestamp;
	
	private MicroblogUser mUser;
	
	public void copyFromSuper(MicroblogFriendshipUserInfo friendInfo) {
		if(null == friendInfo)
			return;
		
		setFid(friendInfo.getFid());
		setUid(friendInfo.getUid());
		setTimeStamp(friendInfo.getTimeStamp());
		setIdosNum(friendInfo.getIdosNum());
		setFansNum(friendInfo.getFansNum());
		setFollowed(friendInfo.isFollowed());
		setFollowedMe(friendInfo.isFollowedMe());
	}

	public long getLTimestamp() {
		return mTimestamp;
	}
	
	public MicroblogUser getUser() {
		return mUser;
	}

	public void setLTimestamp(long timestamp) {
		mTimestamp = timestamp;
	}
	
	public void setUser(MicroblogUser user) {
		mUser = user;
	}

}
