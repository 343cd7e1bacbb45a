/*
 * A report filed against a comment, read from JSON. It holds the reported comment under cmt_info,
 * who reported it and when, the report count, and the review status and review time. Only getters
 * are provided, so values come from Jackson writing straight into the annotated private fields.
 */
package com.nd.android.cmtirt.bean.comment;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

public class CmtIrtReportComment extends CmtIrtBaseType {
	private static final long serialVersionUID = 5607117804420986093L;
	/**
	 * 未处理
	 */
	public final static int REPORT_COMMENT_STATUS_NOTDEAL = 0;
	/**
	 * 拒绝
	 */
	public final static int REPORT_COMMENT_STATUS_REJECT = 1;
	/**
	 * 删除
	 */
	public final static int REPORT_COMMENT_STATUS_DELETE = 2;

	/**
	 * A full CmtIrtComment, so its addressing fields and any nested sub_cmt replies are bound too.
	 */
	@JsonProperty("cmt_info")
	private CmtIrtComment mComment; // 举报的comment

	@JsonProperty("id")
	private long mId; // report id

	@JsonProperty("uid")
	private long mUid; // 举报人uid

	@JsonProperty("count")
	private int mCount; // 被举报次数

	@JsonProperty("report_time")
	private Date mReportTime; // 举报时间

	/**
	 * Expected to be one of the REPORT_COMMENT_STATUS constants: 0 not handled, 1 rejected, 2
	 * deleted. Other ints are stored unchecked.
	 */
	@JsonProperty("status")
	private int mStatus; // 审核状态

	/**
	 * Stays null when deal_time is missing from the JSON.
	 */
	@JsonProperty("deal_time")
	private Date mDealTime; // 审核时间

	@JsonProperty("biz_type")
	private String mBizType; // type

	public CmtIrtReportComment() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getBizType() {
		return mBizType;
	}

	public CmtIrtComment getComment() {
		return mComment;
	}

	public int getCount() {
		return mCount;
	}

	public Date getDealTime() {
		return mDealTime;
	}

	public long getId() {
		return mId;
	}

	public Date getReportTime() {
		return mReportTime;
	}

	public int getStatus() {
		return mStatus;
	}

	public long getUid() {
		return mUid;
	}
}
