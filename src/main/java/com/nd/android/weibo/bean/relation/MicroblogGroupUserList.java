/*
 * Holds the members of one friend group as bare user ids. "count" maps to an int and "items" maps
 * to an ArrayList of Long values rather than full user objects.
 */
package com.nd.android.weibo.bean.relation;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * 查询某好友分组的好友用户
 * 
 */
public class MicroblogGroupUserList extends MicroblogBaseType {

	private static final long serialVersionUID = 5607117804420986093L;

	@JsonProperty("count")
	private int count;

	/**
	 * Boxed Long elements can be null when the JSON array holds null entries, so each one needs a
	 * check before it is unboxed.
	 */
	@JsonProperty("items")
	private ArrayList<Long> items;

	public MicroblogGroupUserList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int getCount() {
		return count;
	}

	public ArrayList<Long> getItems() {
		return items;
	}

	public void setCount(final int count) {
		this.count = count;
	}

	public void setItems(final ArrayList<Long> items) {
		this.items = items;
	}

}
