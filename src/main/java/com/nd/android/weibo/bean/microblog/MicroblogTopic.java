/*
 * Describes one topic that Jackson reads from JSON: a string id, uid, name, tid, heat and two time
 * values. create_at arrives as a raw string and is never parsed here. last_time is a Date that
 * getLastTime and setLastTime clone, so callers cannot change the stored value.
 */
package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

public class MicroblogTopic extends MicroblogBaseType {
	
	private static final long serialVersionUID = 5607117804420986093L;
	
	@JsonProperty("id")
	private String mId;
	
	@JsonProperty("uid")
	private long mUid;
	
	@JsonProperty("name")
	private String mName;
	
	@JsonProperty("create_at")
	private String mCreateAt;
	
	@JsonProperty("tid")
	private long mTid;
	
	@JsonProperty("last_time")
	private Date mLastTime;
	
	/**
	 * Heat is kept as a string, so a caller has to parse it before comparing heat values as
	 * numbers.
	 */
	@JsonProperty("heat")
	private String mHeat;
	
	public MicroblogTopic() {
		// Never runs; only keeps a reference to the Hack class
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getCreateAt() {
		return mCreateAt;
	}

	public String getHeat() {
		return mHeat;
	}

	public String getId() {
		return mId;
	}

	public Date getLastTime() {
		return null != mLastTime ? (Date)mLastTime.clone() : null;
	}

	public String getName() {
		return mName;
	}

	public long getTid() {
		return mTid;
	}

	public long getUid() {
		return mUid;
	}

	public void setCreateAt(String createAt) {
		this.mCreateAt = createAt;
	}

	public void setHeat(String heat) {
		this.mHeat = heat;
	}

	public void setId(String id) {
		this.mId = id;
	}

	/**
	 * Null clears the field; any other Date is stored as a clone of the argument.
	 */
	public void setLastTime(Date lastTime) {
		if (null != lastTime) {
			this.mLastTime = (Date) lastTime.clone();
		} else {
			this.mLastTime = null;
		}
	}

	public void setName(String name) {
		this.mName = name;
	}

	public void setTid(long tid) {
		this.mTid = tid;
	}

	public void setUid(long uid) {
		this.mUid = uid;
	}
}
