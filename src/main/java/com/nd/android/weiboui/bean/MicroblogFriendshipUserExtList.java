/*
 * One page of friendship records as Jackson reads it from "count" and "items". The list stays null
 * if "items" is missing, and count is not compared with its size.
 */
package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

import java.util.List;

public class MicroblogFriendshipUserExtList extends MicroblogBaseType {

	private static final long serialVersionUID = 1L;

	@JsonProperty("count")
	private int mCount;

	@JsonProperty("items")
	private List<MicroblogFriendshipUserExt> mItems;

	public int getCount() {
		return mCount;
	}

	public List<MicroblogFriendshipUserExt> getItems() {
		return mItems;
	}

	public void setCount(int count) {
		mCount = count;
	}

	public void setItems(List<MicroblogFriendshipUserExt> items) {
		mItems = items;
	}

}
