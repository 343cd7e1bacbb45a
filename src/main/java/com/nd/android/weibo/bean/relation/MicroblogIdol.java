/*
 * Records one follow link as Jackson maps it: two user ids under fans_uid and idol_uid, a relation
 * id under fid, and the time under timestamp.
 */
package com.nd.android.weibo.bean.relation;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

/**
 * 偶像用户
 * 
 */
public class MicroblogIdol extends MicroblogBaseType {

	private static final long serialVersionUID = 5607117804420986093L;

	@JsonProperty("fans_uid")
	private long mFansUid;

	@JsonProperty("fid")
	private long mFid;

	@JsonProperty("idol_uid")
	private long mIdolUid;

	/**
	 * Both accessors clone the Date, so this field and a caller's Date never share one instance
	 * through them.
	 */
	@JsonProperty("timestamp")
	private Date mTimeStamp;

	public MicroblogIdol() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public long getFansUid() {
		return mFansUid;
	}

	public long getFid() {
		return mFid;
	}

	public long getIdolUid() {
		return mIdolUid;
	}

	public Date getTimeStamp() {
		return null != mTimeStamp ? (Date) mTimeStamp.clone() : null;
	}

	public void setFansUid(final long fansUid) {
		this.mFansUid = fansUid;
	}

	public void setFid(final long fid) {
		this.mFid = fid;
	}

	public void setIdolUid(final long idolUid) {
		this.mIdolUid = idolUid;
	}

	public void setTimeStamp(final Date timeStamp) {
		// Null is stored as null directly, because calling clone on it would throw.
		if (null != timeStamp) {
			this.mTimeStamp = (Date) timeStamp.clone();
		} else {
			this.mTimeStamp = null;
		}
	}
}
