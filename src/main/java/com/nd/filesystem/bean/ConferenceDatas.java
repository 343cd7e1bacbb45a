/*
 * Jackson target for a list response: the count key fills count, and the items array becomes a
 * list of Conference objects held in ListItems. count is stored as given and is not checked
 * against the list size.
 */
package com.nd.filesystem.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.conference.bean.Conference;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ConferenceDatas {
	
	@JsonProperty("count")
	private int count;
	@JsonProperty("items")
	private List<Conference> ListItems;

	public ConferenceDatas() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int getCount() {
		return count;
	}

	public List<Conference> getListItems() {
		return ListItems;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setListItems(List<Conference> listItems) {
		ListItems = listItems;
	}
	

	
}
