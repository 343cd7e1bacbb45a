/*
 * Holds one forum report as read from JSON: Jackson fills each private field from the key named in
 * its @JsonProperty, and callers read or change the values through plain getters and setters with
 * no checks. The reported content comes as nested post and thread beans, alongside the reporting
 * user id, the report and handling times, a count and a status code.
 */
package com.nd.android.forum.bean.report;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.forum.bean.base.ForumBaseType;
import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.android.forum.bean.post.ForumThreadInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

/**
 * 论坛举报信息类
 *
 */
public class ForumReportInfo extends ForumBaseType {

	/**
	 * Java serialization compares this value when it reads a stored instance, and each bean here
	 * uses the same number, so changing it stops earlier stored instances from being read back.
	 */
	private static final long serialVersionUID = 5607117804420986093L;

	/**
	 * Jackson needs this public no-argument constructor to create the object before it assigns the
	 * annotated fields.
	 */
	public ForumReportInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	};
	
	@JsonProperty("count") 
	private int mCount;
	@JsonProperty("deal_time") 
	private Date mDealTime;
	@JsonProperty("id") 
	private long mId;
	
	@JsonProperty("post_info") 
	private ForumPostInfo mPostInfo;
	@JsonProperty("report_time") 
	private Date mReportTime;
	@JsonProperty("status") 
	private int mStatus;
	@JsonProperty("thread_info") 
	private ForumThreadInfo mThreadInfo;
	@JsonProperty("uid") 
	private long mUid;
	
	public int getCount() {
		return mCount;
	}
	public Date getDealTime() {
		return mDealTime;
	}
	public long getId() {
		return mId;
	}
	public ForumPostInfo getPostInfo() {
		return mPostInfo;
	}
	public Date getReportTime() {
		return mReportTime;
	}
	public int getStatus() {
		return mStatus;
	}
	public ForumThreadInfo getThreadInfo() {
		return mThreadInfo;
	}
	public long getUid() {
		return mUid;
	}
	public void setCount(int mCount) {
		this.mCount = mCount;
	}
	public void setDealTime(Date mDealTime) {
		this.mDealTime = mDealTime;
	}
	public void setId(long mId) {
		this.mId = mId;
	}
	public void setPostInfo(ForumPostInfo mPostInfo) {
		this.mPostInfo = mPostInfo;
	}
	public void setReportTime(Date mReportTime) {
		this.mReportTime = mReportTime;
	}
	public void setStatus(int mStatus) {
		this.mStatus = mStatus;
	}
	public void setThreadInfo(ForumThreadInfo mThreadInfo) {
		this.mThreadInfo = mThreadInfo;
	}
	public void setUid(long mUid) {
		this.mUid = mUid;
	};
	
	
}
