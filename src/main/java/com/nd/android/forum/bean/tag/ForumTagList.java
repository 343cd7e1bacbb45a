/*
 * Wraps one page of tags as the JSON gives it: Jackson fills the items key into a list of
 * ForumTagInfo and the count key into an int.
 */
package com.nd.android.forum.bean.tag;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.forum.bean.base.ForumBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ForumTagList extends ForumBaseType {
	private static final long serialVersionUID = 5607117804420986093L;

	@JsonProperty("items")
	private List<ForumTagInfo> mItems;
	@JsonProperty("count")
	private int mCount;
	
	public ForumTagList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	public int getCount() {
		return mCount;
	}
	public List<ForumTagInfo> getItems() {
		return mItems;
	}
	public void setCount(int mCount) {
		this.mCount = mCount;
	}
	public void setItems(List<ForumTagInfo> mItems) {
		this.mItems = mItems;
	}
}
