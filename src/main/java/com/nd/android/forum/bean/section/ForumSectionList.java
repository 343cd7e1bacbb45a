/*
 * Wraps one page of forum sections: Jackson reads count and the items array into ForumSectionInfo
 * objects.
 */
package com.nd.android.forum.bean.section;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.forum.bean.base.ForumBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 论坛版块列表
 */
public class ForumSectionList extends ForumBaseType {

	private static final long serialVersionUID = 5607117804420986093L;

	public ForumSectionList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	};

	/**
	 * count is kept exactly as sent and is not checked against items, and items stays null if that
	 * key is missing.
	 */
	@JsonProperty("count")
	private int mCount;
	@JsonProperty("items")
	private List<ForumSectionInfo> mItems;

	public int getCount() {
		return mCount;
	}

	public List<ForumSectionInfo> getItems() {
		return mItems;
	}

	public void setCount(int mCount) {
		this.mCount = mCount;
	}

	public void setItems(List<ForumSectionInfo> mItems) {
		this.mItems = mItems;
	}
}
