/*
 * Wraps one JSON page of content templates with a count.
 */
package com.nd.android.cmtirt.bean.threads;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class CmtIrtContentTemplateList extends CmtIrtBaseType 
{
	/**
	 * Both fields are package-private, so classes in this package can read or set them directly
	 * without the accessors.
	 */
	@JsonProperty("items")
	List<CmtIrtContentTemplate> mItems;
	
	@JsonProperty("count")
	int mCount;

	public CmtIrtContentTemplateList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public List<CmtIrtContentTemplate> getItems() {
		return mItems;
	}

	/**
	 * Returns the count from JSON. It is not derived from the items list.
	 */
	public int getmCount() {
		return mCount;
	}

	public void setItems(List<CmtIrtContentTemplate> mItems) {
		this.mItems = mItems;
	}

	public void setmCount(int mCount) {
		this.mCount = mCount;
	}	
}
