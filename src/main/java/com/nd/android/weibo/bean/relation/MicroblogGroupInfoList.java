/*
 * Holds a list of friend groups as Jackson maps it: "count" goes into an int and "items" into an
 * ArrayList of MicroblogGroupInfo.
 */
package com.nd.android.weibo.bean.relation;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * 好友分组列表数组
 * 
 */
public class MicroblogGroupInfoList extends MicroblogBaseType {

	private static final long serialVersionUID = 5607117804420986093L;

	@JsonProperty("count")
	private int count;

	@JsonProperty("items")
	private ArrayList<MicroblogGroupInfo> items;

	public MicroblogGroupInfoList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int getCount() {
		return count;
	}

	/**
	 * Returns the ArrayList itself, so edits made through it change this object. It is null until
	 * it is set or mapped.
	 */
	public ArrayList<MicroblogGroupInfo> getItems() {
		return items;
	}

	public void setCount(final int count) {
		this.count = count;
	}

	public void setItems(final ArrayList<MicroblogGroupInfo> items) {
		this.items = items;
	}

}
