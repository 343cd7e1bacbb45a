/*
 * Wraps a JSON array of user ids, read as longs, together with a separately reported count.
 */
package com.nd.android.cmtirt.bean.interaction;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class CmtIrtUidList extends CmtIrtBaseType {
	
	private static final long serialVersionUID = 8986017061249150264L;
	
	@JsonProperty("count")
	private int mCount;
	
	/**
	 * Each entry is a boxed Long, so an element is null if the JSON array holds null, and unboxing
	 * it would throw.
	 */
	@JsonProperty("items")
	private List<Long> mItems;

	public CmtIrtUidList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int getCount() {
		return mCount;
	}

	public List<Long> getItems() {
		return mItems;
	}

	public void setCount(int count) {
		mCount = count;
	}

	public void setItems(List<Long> items) {
		mItems = items;
	}
	
}
