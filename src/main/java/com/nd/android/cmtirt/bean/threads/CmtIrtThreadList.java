/*
 * Holds one page of thread posts from JSON, together with a count and a list of ut_ids strings.
 */
package com.nd.android.cmtirt.bean.threads;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class CmtIrtThreadList extends CmtIrtBaseType {
	
	private static final long serialVersionUID = 5607117804420986093L;
	
	@JsonProperty("items")
	private List<CmtIrtThreadInfo> mItems;
	
	/**
	 * The count is bound to the JSON key mCount, not count, so a payload must use that exact name
	 * for getCount to return anything but 0.
	 */
	@JsonProperty("mCount")
	private int mCount;
	
	/**
	 * Stays null when ut_ids is absent. Entries are kept as plain strings.
	 */
	@JsonProperty("ut_ids")
	private List<String> utIds;

	public CmtIrtThreadList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int getCount() {
		return mCount;
	}

	public List<CmtIrtThreadInfo> getItems() {
		return mItems;
	}

	public List<String> getUtIds() {
		return utIds;
	}

	public void setCount(int count) {
		mCount = count;
	}

	public void setItems(List<CmtIrtThreadInfo> items) {
		mItems = items;
	}

	public void setUtIds(List<String> utIds) {
		this.utIds = utIds;
	}
  
}
