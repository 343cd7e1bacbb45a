/*
 * Holds a span given by min_mid and max_mid plus start_time and end_time, all longs that Jackson
 * reads from those keys. No unit is fixed for the times here. Nothing checks that min is at most
 * max or that start comes before end, and absent keys read as 0.
 */
package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

public class MicroblogTimeScope extends MicroblogBaseType {

	private static final long serialVersionUID = 5607117804420986093L;
	
	@JsonProperty("min_mid")
	private long minMid;
	
	@JsonProperty("max_mid")
	private long maxMid;
	
	@JsonProperty("end_time")
	private long endTime;
	
	@JsonProperty("start_time")
	private long startTime;
	
	public MicroblogTimeScope() {
		// Never runs; only keeps a reference to the Hack class
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public long getEndTime() {
		return endTime;
	}

	public long getMaxMid() {
		return maxMid;
	}

	public long getMinMid() {
		return minMid;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setMaxMid(long maxMid) {
		this.maxMid = maxMid;
	}

	public void setMinMid(long minMid) {
		this.minMid = minMid;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
}
