/*
 * Jackson-mapped pair of an int "type" and a long "value", both left at 0 when the JSON omits
 * them, read and written through plain accessors.
 */
package com.nd.android.weibo.bean.hot;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 热门最早时间
 * 
 *
 */
public class HotEarliestInfo extends MicroblogBaseType {

	@JsonProperty("type")
	private int type;
	/**
	 * Held as a long, so values beyond 2147483647 are kept whole.
	 */
	@JsonProperty("value")
	private long value;

	public HotEarliestInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int getType() {
		return type;
	}

	public long getValue() {
		return value;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setValue(long value) {
		this.value = value;
	}
	
	

}
