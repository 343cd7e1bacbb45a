/*
 * Holds one forum tag as read from or written to JSON: Jackson maps the id, tid, name, add_time,
 * heat and addition keys onto the private fields through their @JsonProperty annotations. The
 * getters and setters read or replace each field with no checks or conversion, and ForumTagList
 * carries a list of these objects.
 */
package com.nd.android.forum.bean.tag;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.forum.bean.base.ForumBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

public class ForumTagInfo extends ForumBaseType {
	private static final long serialVersionUID = 5607117804420986093L;

	@JsonProperty("id")
	private String mId;
	@JsonProperty("tid")
	private long mTid;
	@JsonProperty("name")
	private String mName;
	@JsonProperty("add_time")
	private Date mAddTime;
	@JsonProperty("heat")
	private int mHeat;
	@JsonProperty("addition")
	private String mAddition;
	
	public ForumTagInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	public Date getAddTime() {
		return mAddTime;
	}
	public String getAddition() {
		return mAddition;
	}
	public int getHeat() {
		return mHeat;
	}
	public String getId() {
		return mId;
	}
	public String getName() {
		return mName;
	}
	public long getTid() {
		return mTid;
	}
	public void setAddTime(Date mAddTime) {
		this.mAddTime = mAddTime;
	}
	public void setAddition(String mAddition) {
		this.mAddition = mAddition;
	}
	public void setHeat(int mHeat) {
		this.mHeat = mHeat;
	}
	public void setId(String mId) {
		this.mId = mId;
	}
	public void setName(String mName) {
		this.mName = mName;
	}
	public void setTid(long mTid) {
		this.mTid = mTid;
	}
}
