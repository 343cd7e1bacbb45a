/*
 * Jackson-mapped wrapper that holds the list of HotWbTopInfo headline entries from the JSON
 * "items" key.
 */
package com.nd.android.weibo.bean.hot;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 最热榜模型
 *
 */
public class HotWbTopInfos extends MicroblogBaseType {

	/**
	 * 头条微博列表
	 */
	@JsonProperty("items")
	private List<HotWbTopInfo> mItems;

	public HotWbTopInfos() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@JsonProperty("items")
	public List<HotWbTopInfo> getItems() {
		// Returns the stored list itself, so changes a caller makes show in this object. It is
		// null when "items" was absent.
		return mItems;
	}

	@JsonProperty("items")
	public void setItems(List<HotWbTopInfo> items) {
		this.mItems = items;
	}

	private static final long serialVersionUID = 1L;

}
