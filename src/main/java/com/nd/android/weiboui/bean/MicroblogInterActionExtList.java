/*
 * Holds one page of interaction records parsed from JSON, the items under "items" and the total
 * under "count"; the count is whatever the server sent and need not match the list size.
 */
package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 用户行为扩展数据列表
 *
 */
public class MicroblogInterActionExtList extends MicroblogBaseType {
	private static final long serialVersionUID = 1L;

	@JsonProperty("count")
	private int mCount;

	@JsonProperty("items")
	private List<MicroblogInterActionExt> mItems;

	public MicroblogInterActionExtList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int getCount() {
		return mCount;
	}

	public List<MicroblogInterActionExt> getItems() {
		return mItems;
	}

	public void setCount(int count) {
		this.mCount = count;
	}

	public void setItems(List<MicroblogInterActionExt> items) {
		this.mItems = items;
	}
}
