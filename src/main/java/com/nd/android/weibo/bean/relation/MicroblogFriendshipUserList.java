/*
 * Wraps one list of friendship users as Jackson maps it: "count" goes into an int and "items" into
 * a list of MicroblogFriendshipUserInfo.
 */
package com.nd.android.weibo.bean.relation;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 我的好友列表/我的关注用户/我的粉丝用户
 * 
 */
public class MicroblogFriendshipUserList extends MicroblogBaseType {

	private static final long serialVersionUID = 8277033148371276848L;
	@JsonProperty("count")
	private int mCount;

	@JsonProperty("items")
	private List<MicroblogFriendshipUserInfo> mItems;

	public MicroblogFriendshipUserList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int getCount() {
		return mCount;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it show up in this
	 * object. It is null until items are set.
	 */
	public List<MicroblogFriendshipUserInfo> getItems() {
		return mItems;
	}

	public void setCount(final int count) {
		this.mCount = count;
	}

	public void setItems(final List<MicroblogFriendshipUserInfo> items) {
		this.mItems = items;
	}
}
