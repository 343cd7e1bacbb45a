/*
 * Jackson-mapped list of MicroblogCounterInfo entries under "items", with a separate "count"
 * value.
 */
package com.nd.android.weibo.bean.counter;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class MicroblogCounterList extends MicroblogBaseType {
	/**
	 * 数量
	 */
	@JsonProperty("count")
	private int mCount;

	/**
	 * 元素
	 */
	@JsonProperty("items")
	private List<MicroblogCounterInfo> mItems;

	public MicroblogCounterList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获得数量，指元素数
	 */
	public int getCount() {
		// Returns the value read from JSON, not items.size(), so the two can differ.
		return mCount;
	}

	/**
	 * 元素
	 */
	public List<MicroblogCounterInfo> getItems() {
		// Returns the stored list itself, or null when the reply had no "items".
		return mItems;
	}

	/**
	 * 设置数量
	 */
	public void setCount(int mCount) {
		this.mCount = mCount;
	}

	/**
	 * 设置元素
	 */
	public void setItems(List<MicroblogCounterInfo> mItems) {
		this.mItems = mItems;
	}

	private static final long serialVersionUID = 1L;

}
