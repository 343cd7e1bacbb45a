/*
 * Jackson target for a set of conference logs: the count key fills count, and the items array
 * becomes a list of ConferenceLog entries. The two are stored independently, so count need not
 * match the list size.
 */
package com.nd.filesystem.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ConferenceLogDatas {
	@JsonProperty("count")
	private int count;

	@JsonProperty("items")
	private List<ConferenceLog> logList;

	public ConferenceLogDatas() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int getCount() {
		return count;
	}

	public List<ConferenceLog> getLogList() {
		return logList;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setLogList(List<ConferenceLog> logList) {
		this.logList = logList;
	}
}
