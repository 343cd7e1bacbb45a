/*
 * Wraps a search response that Jackson reads: a count and an items list of
 * MicroblogsSearchResultItems. Each item holds a post and a display string that JSON never fills.
 * An absent items key leaves the list null, and the setter and getter share the caller's list.
 */
package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class MicroblogSearchList extends MicroblogBaseType {

	private static final long serialVersionUID = 6596006937968801272L;
	
	@JsonProperty("count")
	private int mCount;
	
	@JsonProperty("items")
	private List<MicroblogsSearchResultItems> mItems;

	public MicroblogSearchList() {
		// Never runs; only keeps a reference to the Hack class
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int getCount() {
		return mCount;
	}

	public List<MicroblogsSearchResultItems> getItems() {
		return mItems;
	}

	public void setCount(int count) {
		this.mCount = count;
	}

	public void setItems(List<MicroblogsSearchResultItems> items) {
		this.mItems = items;
	}
	
}
