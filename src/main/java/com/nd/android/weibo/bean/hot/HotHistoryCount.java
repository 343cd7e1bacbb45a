/*
 * Jackson-mapped record of a long "latest_time", an int "type" and an int "value", read and
 * written through plain accessors. Absent keys leave 0.
 */
package com.nd.android.weibo.bean.hot;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 微博热榜历史记录总数
 * 
 *
 */
public class HotHistoryCount extends MicroblogBaseType {

	@JsonProperty("latest_time")
	private long latestTime;
	@JsonProperty("type")
	private int type;
	/**
	 * Unlike latest_time this is an int, so a JSON number above 2147483647 does not fit in this
	 * field.
	 */
	@JsonProperty("value")
	private int value;

	public HotHistoryCount() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/*
	 * Getter & Setter
	 */
	public long getLatestTime() {
		return latestTime;
	}

	public int getType() {
		return type;
	}

	public int getValue() {
		return value;
	}

	public void setLatestTime(long latestTime) {
		this.latestTime = latestTime;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setValue(int value) {
		this.value = value;
	}

}
