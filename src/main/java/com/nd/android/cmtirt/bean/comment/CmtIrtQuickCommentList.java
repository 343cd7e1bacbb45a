/*
 * One page of preset quick comments from JSON: a count and the list of CmtIrtQuickComment entries,
 * each held in a plain field.
 */
package com.nd.android.cmtirt.bean.comment;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class CmtIrtQuickCommentList extends CmtIrtBaseType {
	private static final long serialVersionUID = 5607117804420986093L;
	/**
	 * Bound independently of items, so it need not match mItems.size(). If count is missing from
	 * the JSON the value stays 0.
	 */
	@JsonProperty("count")
	private int mCount;

	@JsonProperty("items")
	private List<CmtIrtQuickComment> mItems;

	public CmtIrtQuickCommentList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int getCount() {
		return mCount;
	}

	public List<CmtIrtQuickComment> getItems() {
		return mItems;
	}

	public void setCount(int count) {
		this.mCount = count;
	}

	public void setItems(List<CmtIrtQuickComment> items) {
		this.mItems = items;
	}
}
