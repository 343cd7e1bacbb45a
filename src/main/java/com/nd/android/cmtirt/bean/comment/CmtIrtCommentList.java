/*
 * One page of comments bound from JSON, with count and items held as two plain fields; it has no
 * ORMLite annotations, so it is not stored as a table.
 */
package com.nd.android.cmtirt.bean.comment;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 评论列表
 */
public class CmtIrtCommentList extends CmtIrtBaseType {
	private static final long serialVersionUID = -1877140131483184180L;
	/**
	 * Bound on its own from the count key. Nothing here keeps it equal to mItems.size().
	 */
	@JsonProperty("count")
	private int mCount;

	@JsonProperty("items")
	private List<CmtIrtComment> mItems;

	public CmtIrtCommentList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int getCount() {
		return mCount;
	}

	public List<CmtIrtComment> getItems() {
		return mItems;
	}

	public void setCount(int count) {
		this.mCount = count;
	}

	public void setItems(List<CmtIrtComment> items) {
		this.mItems = items;
	}

}
