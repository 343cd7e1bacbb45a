/*
 * Wraps one page of section search results: Jackson reads the count key and the items array,
 * turning each element into an EvbeZaInfo.
 */
package com.nd.android.forum.bean.section;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.forum.bean.base.ForumBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 论坛版块搜索列表
 */
public class EvbeZaList extends ForumBaseType {

	private static final long serialVersionUID = 5607117804420986093L;

	public EvbeZaList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	};
	
	/**
	 * count is stored as sent and is not derived from items, so it can differ from the size of the
	 * list.
	 */
	@JsonProperty("count") 
	private int mCount;
	@JsonProperty("items") 
	private List<EvbeZaInfo> mItems;
	
	public int getCount() {
		return mCount;
	}

	public List<EvbeZaInfo> getItems() {
		return mItems;
	}

	public void setCount(int mCount) {
		this.mCount = mCount;
	}

	public void setItems(List<EvbeZaInfo> mItems) {
		this.mItems = mItems;
	}
}
