/*
 * Data holder for a user's exam list. count and items are read from the JSON keys "count" and
 * "items", while userId and status are set separately; the adapter stores all four, with userId
 * and status together as the row key.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

public class EleExamListInfo extends BaseModel {

	/**
	 * Boxed, so a missing count stays null rather than 0.
	 */
	@JsonProperty("count")
	private Integer count;

	@JsonProperty("items")
	private List<EleExamListItem> items;

	private String userId;

	/**
	 * Primitive, so it defaults to 0 when never set, and that 0 takes part in the row key.
	 */
	private int status;

	public EleExamListInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public List<EleExamListItem> getItems() {
		return items;
	}

	public void setItems(List<EleExamListItem> items) {
		this.items = items;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
