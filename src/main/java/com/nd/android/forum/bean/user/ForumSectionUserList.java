/*
 * Wraps a page of section members: Jackson fills items into a list of ForumSectionUserInfo and
 * count into an int, and the accessors return or replace those fields as they are.
 */
package com.nd.android.forum.bean.user;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.forum.bean.base.ForumBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 版块成员列表
 *
 */
public class ForumSectionUserList extends ForumBaseType {
	
	private static final long serialVersionUID = 5607117804420986093L;

	@JsonProperty("items")
	private List<ForumSectionUserInfo> mItems;
	@JsonProperty("count")
	private int mCount;
	
	public ForumSectionUserList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	public int getCount() {
		return mCount;
	}
	public List<ForumSectionUserInfo> getItems() {
		return mItems;
	}
	public void setCount(int mCount) {
		this.mCount = mCount;
	}
	public void setItems(List<ForumSectionUserInfo> mItems) {
		this.mItems = mItems;
	}
	
}
