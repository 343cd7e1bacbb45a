/*
 * One page of extended comments as Jackson reads it from the keys "count" and "items". If "items"
 * is absent the list stays null, and count is never checked against the list size.
 */
package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

import java.util.List;

public class MicroblogCommentExtList extends MicroblogBaseType {

	private static final long serialVersionUID = 1L;
	
	@JsonProperty("count")
	private int mCount;
	
	@JsonProperty("items")
	private List<MicroblogCommentExt> mItems;

	public int getCount() {
		return mCount;
	}

	public List<MicroblogCommentExt> getItems() {
		return mItems;
	}

	public void setCount(int count) {
		mCount = count;
	}

	public void setItems(List<MicroblogCommentExt> items) {
		mItems = items;
	}

}
