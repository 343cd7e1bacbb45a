/*
 * Wraps one page of hot entries as a JSON count plus an items list, with each item bound to a
 * CmtIrtHotInfo.
 */
package com.nd.android.cmtirt.bean.filter;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class CmtIrtHotList {
	private static final long serialVersionUID = 5607117804420986093L;
	
	/**
	 * count is read as its own JSON value and is not computed from items, so it can differ from
	 * getItems().size(). Items stays null when the key is absent.
	 */
	@JsonProperty("count")
	private int mCount;
	
	@JsonProperty("items")
	private List<CmtIrtHotInfo> mItems;

	public CmtIrtHotList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int getCount() {
		return mCount;
	}

	public List<CmtIrtHotInfo> getItems() {
		return mItems;
	}

	public void setCount(int count) {
		mCount = count;
	}

	public void setItems(List<CmtIrtHotInfo> items) {
		mItems = items;
	}
}
