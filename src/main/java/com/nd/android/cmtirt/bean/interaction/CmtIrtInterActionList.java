/*
 * Holds one page of interactions from a JSON response: the items list, a count, and a per-object
 * counter summary returned with them.
 */
package com.nd.android.cmtirt.bean.interaction;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class CmtIrtInterActionList extends CmtIrtBaseType {
	
	private static final long serialVersionUID = 8986017061249150264L;
	
	/**
	 * count comes straight from JSON and is not derived from items, so it may differ from
	 * getItems().size().
	 */
	@JsonProperty("count")
	private int mCount;
	
	/**
	 * Null when the response carries no object_counter key.
	 */
	@JsonProperty("object_counter")
	private CmtIrtObjectCounter mObjectCounter;
	
	@JsonProperty("items")
	private List<CmtIrtInterAction> mItems;

	public CmtIrtInterActionList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int getCount() {
		return mCount;
	}

	public List<CmtIrtInterAction> getItems() {
		return mItems;
	}

	public CmtIrtObjectCounter getObjectCounter() {
		return mObjectCounter;
	}

	public void setCount(int count) {
		mCount = count;
	}

	public void setItems(List<CmtIrtInterAction> items) {
		mItems = items;
	}

	public void setObjectCounter(CmtIrtObjectCounter objectCounter) {
		mObjectCounter = objectCounter;
	}
	
}
