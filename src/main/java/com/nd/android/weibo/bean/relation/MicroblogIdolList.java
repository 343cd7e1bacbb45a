/*
 * Wraps the "items" array of MicroblogIdol entries that Jackson maps from JSON. Unlike the other
 * list beans in this package, it has no count field.
 */
package com.nd.android.weibo.bean.relation;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 偶像用户数组
 * 
 */
public class MicroblogIdolList extends MicroblogBaseType {

	private static final long serialVersionUID = 5607117804420986093L;

	@JsonProperty("items")
	private List<MicroblogIdol> mItems;

	public MicroblogIdolList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Returns the list as stored, or null if it was never set.
	 */
	public List<MicroblogIdol> getItems() {
		return mItems;
	}

	public void setItems(final List<MicroblogIdol> items) {
		this.mItems = items;
	}

}
