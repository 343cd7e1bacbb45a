/*
 * Plain data holder for one sign-in time entry: the time as a Date and as a string, a HasOut value
 * and a sign-in count. Each getter and setter carries a fastjson JSONField name equal to the field
 * name as written. This fixes the JSON keys to those exact capitalised spellings.
 */
package com.nd.cloudoffice.sign.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

/**
 * 签到次数
 *
 */
public class SignTimes {
	private Date DDateTime;
	private String DDateTimeValue;// 签到时间
	private int HasOut;
	private int LCount; // 签到次数

	public SignTimes() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * The getter and setter of each field share one JSONField name, so serialising and parsing use
	 * the same key.
	 */
	@JSONField(name = "DDateTime")
	public Date getDDateTime() {
		return DDateTime;
	}

	@JSONField(name = "DDateTimeValue")
	public String getDDateTimeValue() {
		return DDateTimeValue;
	}

	@JSONField(name = "HasOut")
	public int getHasOut() {
		return HasOut;
	}

	@JSONField(name = "LCount")
	public int getLCount() {
		return LCount;
	}

	@JSONField(name = "DDateTime")
	public void setDDateTime(Date dDateTime) {
		DDateTime = dDateTime;
	}

	@JSONField(name = "DDateTimeValue")
	public void setDDateTimeValue(String DDateTimeValue) {
		this.DDateTimeValue = DDateTimeValue;
	}

	@JSONField(name = "HasOut")
	public void setHasOut(int hasOut) {
		HasOut = hasOut;
	}

	@JSONField(name = "LCount")
	public void setLCount(int lCount) {
		LCount = lCount;
	}

}
