/*
 * Jackson maps a topic list response to a count and an items list of MicroblogTopic. The count
 * comes from its own key, so it need not equal the list size, and an absent items key leaves the
 * list null.
 */
package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class MicroblogTopicList extends MicroblogBaseType {

	private static final long serialVersionUID = 5607117804420986093L;
	
	@JsonProperty("count")
	private int mCount;
	
	@JsonProperty("items")
	private List<MicroblogTopic> mItems;

	public MicroblogTopicList() {
		// Never runs; only keeps a reference to the Hack class
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int getCount() {
		return mCount;
	}

	public List<MicroblogTopic> getItems() {
		return mItems;
	}

	public void setCount(int count) {
		this.mCount = count;
	}

	public void setItems(List<MicroblogTopic> items) {
		this.mItems = items;
	}
}
