/*
 * Generic result page read from JSON, where the count and items keys fill mCount and mItems.
 * Subclasses such as FlowerRankList fix the element type.
 */
package com.nd.android.backpacksystem.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class BaseDataList<T> {
	@JsonProperty("count")
	private int mCount;
	@JsonProperty("items")
	private List<T> mItems;

	public BaseDataList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int getCount() {
		return mCount;
	}

	/**
	 * Returns the stored list itself, which may be null; FlowerRankList.toString checks for that
	 * before iterating.
	 */
	public List<T> getItems() {
		return mItems;
	}

	public void setCount(int mCount) {
		this.mCount = mCount;
	}

	public void setItems(List<T> mItems) {
		this.mItems = mItems;
	}

}
