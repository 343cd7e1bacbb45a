/*
 * Jackson-mapped wrapper for a district list response. It holds the "items" array of DistrictInfo
 * and the "total" count from the JSON.
 */
package com.nd.android.storesdk.bean.address;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class DistrictList {

	@JsonProperty("items")
	private List<DistrictInfo> items;
	/**
	 * total is set separately from items, and nothing here checks it against items.size().
	 */
	@JsonProperty("total")
	private int total;
	public DistrictList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	public List<DistrictInfo> getItems() {
		return items;
	}
	public int getTotal() {
		return total;
	}
	public void setItems(List<DistrictInfo> items) {
		this.items = items;
	}
	public void setTotal(int total) {
		this.total = total;
	}

	
}
