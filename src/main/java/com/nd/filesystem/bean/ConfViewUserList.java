/*
 * Jackson bean for a conference member list: a count and the items, mapped to ViewMember objects.
 */
package com.nd.filesystem.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * The members of a conference as the conference server lists them (GET .../{cid}/members).
 */
public class ConfViewUserList {
	/**
	 * Taken from the body as sent; nothing here checks it against the size of the list.
	 */
	@JsonProperty("count")
	private int count;
	/**
	 * The JSON key "items" maps to userList, which stays null if the body does not have that key.
	 */
	@JsonProperty("items")
	private List<ViewMember> userList;

	public ConfViewUserList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int getCount() {
		return count;
	}

	public List<ViewMember> getUserList() {
		return userList;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setUserList(List<ViewMember> userList) {
		this.userList = userList;
	}
}
