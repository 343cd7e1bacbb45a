/*
 * Wraps a page of top-level navigation categories: Jackson reads count and the items array, and
 * each item may carry its own nested children.
 */
package com.nd.android.forum.bean.section;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.forum.bean.base.ForumBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 论坛版块导航列表
 */
public class ForumCategoryList extends ForumBaseType {

	private static final long serialVersionUID = 5607117804420986093L;

	public ForumCategoryList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	};
	
	/**
	 * count is kept as the server sent it and is never checked against the number of items.
	 */
	@JsonProperty("count") 
	private int mCount;
	@JsonProperty("items") 
	private List<ForumCategoryInfo> mItems;
	
	public int getCount() {
		return mCount;
	}

	public List<ForumCategoryInfo> getItems() {
		return mItems;
	}

	public void setCount(int mCount) {
		this.mCount = mCount;
	}

	public void setItems(List<ForumCategoryInfo> mItems) {
		this.mItems = mItems;
	}
}
