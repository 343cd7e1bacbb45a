/*
 * Jackson-mapped page of HotMicroblogInfo entries under "items", together with a long "start_time"
 * and a "finished" flag.
 */
package com.nd.android.weibo.bean.hot;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 微博与其得分的列表
 *
 */
public class HotMicroblogInfos extends MicroblogBaseType {

	/**
	 * 微博列表
	 */
	@JsonProperty("items")
	private List<HotMicroblogInfo> mItems;
	
	@JsonProperty("start_time")
	private long startTime;
	
	/**
	 * Stays false when the JSON has no "finished" key.
	 */
	@JsonProperty("finished")
	private boolean isFinish=false;

	public HotMicroblogInfos() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@JsonProperty("items")
	public List<HotMicroblogInfo> getItems() {
		return mItems;
	}

	/**
	 * This getter has no annotation, but it shares the field's implicit name, so the field's
	 * "start_time" name applies to it.
	 */
	public long getStartTime() {
		return startTime;
	}

	@JsonProperty("finished")
	public boolean isFinish() {
		return isFinish;
	}

	/**
	 * Without this name the setter would map to "isFinish" and the getter to "finish", and neither
	 * matches the JSON key.
	 */
	@JsonProperty("finished")
	public void setIsFinish(boolean finished) {
		isFinish = finished;
	}

	@JsonProperty("items")
	public void setItems(List<HotMicroblogInfo> items) {
		this.mItems = items;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	

	private static final long serialVersionUID = 1L;

}
