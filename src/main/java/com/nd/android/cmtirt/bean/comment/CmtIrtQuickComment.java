/*
 * A short preset comment entry bound from JSON: its text, the time it was added, a business type
 * and a numeric id.
 */
package com.nd.android.cmtirt.bean.comment;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

public class CmtIrtQuickComment extends CmtIrtBaseType {
	private static final long serialVersionUID = 5607117804420986093L;

	@JsonProperty("content")
	private String mContent;

	@JsonProperty("add_time")
	private Date mAddTime; // 添加时间

	/**
	 * This class extends CmtIrtBaseType, not CmtIrtBizType, so biz_type is its own private field
	 * here and none of the object addressing fields exist.
	 */
	@JsonProperty("biz_type")
	private String mBizType; // type

	/**
	 * A primitive long, unlike CmtIrtComment's string key. If id is missing from the JSON the
	 * value stays 0.
	 */
	@JsonProperty("id")
	private long mId;

	public CmtIrtQuickComment() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public Date getAddTime() {
		return mAddTime;
	}

	public String getBizType() {
		return mBizType;
	}

	public String getContent() {
		return mContent;
	}

	public long getId() {
		return mId;
	}

	public void setAddTime(Date time) {
		this.mAddTime = time;
	}

	public void setBizType(String type) {
		this.mBizType = type;
	}

	public void setContent(String content) {
		this.mContent = content;
	}

	public void setId(long id) {
		this.mId = id;
	}

}
