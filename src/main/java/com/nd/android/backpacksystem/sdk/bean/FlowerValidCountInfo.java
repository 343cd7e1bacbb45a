/*
 * Carries flower quota figures read from JSON: the flower count, valid count, daily receive limit,
 * count already sent and a birthday flag. Each figure is exposed through accessors that keep the m
 * prefix.
 */
package com.nd.android.backpacksystem.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class FlowerValidCountInfo {

	/**
	 * Every count is a primitive int, so a key missing from the payload leaves 0.
	 */
	@JsonProperty("flower_count")
	private int mFlowerCount;
	@JsonProperty("valid_count")
	private int mValidCount;
	@JsonProperty("day_receive_limit")
	private int mDayReceiveLimit;
	@JsonProperty("sended_count")
	private int mSendedCount;
	@JsonProperty("is_birth")
	private boolean mBirth;

	public FlowerValidCountInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Accessor names keep the m prefix, as in getmDayReceiveLimit and ismBirth, and callers must
	 * use these exact names.
	 */
	public int getmDayReceiveLimit() {
		return mDayReceiveLimit;
	}

	public int getmFlowerCount() {
		return mFlowerCount;
	}

	public int getmSendedCount() {
		return mSendedCount;
	}

	public int getmValidCount() {
		return mValidCount;
	}

	public boolean ismBirth() {
		return mBirth;
	}

	public void setmBirth(boolean mBirth) {
		this.mBirth = mBirth;
	}

	public void setmDayReceiveLimit(int mDayReceiveLimit) {
		this.mDayReceiveLimit = mDayReceiveLimit;
	}

	public void setmFlowerCount(int mFlowerCount) {
		this.mFlowerCount = mFlowerCount;
	}

	public void setmSendedCount(int mSendedCount) {
		this.mSendedCount = mSendedCount;
	}

	public void setmValidCount(int mValidCount) {
		this.mValidCount = mValidCount;
	}

}
