/*
 * Describes one report filed against a post. Jackson reads the reported MicroblogInfo, the report
 * and handling times, a count and a handling status from JSON. The TYPE_ and
 * REPORT_MICROBOLG_STATUS_ constants name integer codes, but status stays a plain int, so nothing
 * here restricts it to those codes. Both Date fields are copied on the way in and out, while the
 * nested post is shared.
 */
package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

public class MicroblogReportInfo extends MicroblogBaseType {

	private static final long serialVersionUID = 5607117804420986093L;
	
	public static final int TYPE_OTHER = 0;
	public static final int TYPE_SPAM = 1;
	public static final int TYPE_REACTIONARY = 2;
	public static final int TYPE_EROTICISM = 3;
	public static final int TYPE_VIOLENT = 4;
	
	public static final int REPORT_MICROBOLG_STATUS_NOTDEAL = 0;
	public static final int REPORT_MICROBOLG_STATUS_REJECT = 1;
	public static final int REPORT_MICROBOLG_STATUS_DELETE = 2;
	public static final int REPORT_MICROBOLG_STATUS_SHIELD = 3;
	
	@JsonProperty("id")
	private long mId;
	
	@JsonProperty("uid")
	private long mUid;
	
	@JsonProperty("microblog_info")
	private MicroblogInfo mMicroblogInfo;
	
	@JsonProperty("report_time")
	private Date mReportTime;
	
	@JsonProperty("count")
	private int mCount;
	
	@JsonProperty("status")
	private int mStatus;
	
	@JsonProperty("deal_time")
	private Date mDealTime;

	public MicroblogReportInfo() {
		// Never runs; only keeps a reference to the Hack class
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int getCount() {
		return mCount;
	}

	/**
	 * Returns a clone, or null when no deal time was set, so callers cannot alter the stored time.
	 */
	public Date getDealTime() {
		return null != mDealTime ? (Date)mDealTime.clone() : null;
	}

	public long getId() {
		return mId;
	}

	/**
	 * Unlike the date getters, this returns the held post itself, so changes to it affect this
	 * report.
	 */
	public MicroblogInfo getMicroblogInfo() {
		return mMicroblogInfo;
	}

	public Date getReportTime() {
		return null != mReportTime ? (Date)mReportTime.clone() : null;
	}

	/**
	 * 举报处理状态，见 REPORT_MICROBOLG_STATUS_*
	 * 
	 * @return long
	 */
	public long getStatus() {
		// The int status is widened to long on return, so a stored value of 2 comes back as 2L.
		return mStatus;
	}

	public long getUid() {
		return mUid;
	}

	public void setCount(int count) {
		this.mCount = count;
	}

	public void setDealTime(Date dealTime) {
		if (null != dealTime) {
			this.mDealTime = (Date) dealTime.clone();
		} else {
			this.mDealTime = null;
		}
	}

	public void setId(long id) {
		this.mId = id;
	}

	public void setMicroblogInfo(MicroblogInfo microblogInfo) {
		this.mMicroblogInfo = microblogInfo;
	}

	/**
	 * Copies the given Date, or clears the field on null, in the same way as setDealTime.
	 */
	public void setReportTime(Date reportTime) {
		if (null != reportTime) {
			this.mReportTime = (Date) reportTime.clone();
		} else {
			this.mReportTime = null;
		}
	}

	public void setStatus(int status) {
		this.mStatus = status;
	}

	public void setType(long uid) {
		this.mUid = uid;
	}
}
