/*
 * Records, in the ORMLite table flower_send_status, when one user last sent flowers to another.
 * isSend answers whether that send happened on the current local calendar day.
 */
package com.nd.android.backpacksystem.sdk.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.text.SimpleDateFormat;

/**
 * 鲜花发送状态记录
 */
@DatabaseTable(tableName = FlowerSendStatus.TABLE_NAME)
public class FlowerSendStatus implements Serializable {
	public static final String TABLE_NAME = "flower_send_status";
	private static final long serialVersionUID = 5607117804420986003L;

	/**
	 * 最后一次鲜花赠送时间
	 */
	@DatabaseField(columnName = "to_time")
	private long toTime;
	@DatabaseField(columnName = "from_uid")
	private long fromUid;
	@DatabaseField(columnName = "to_uid")
	private long toUid;

	public FlowerSendStatus() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public long getFromUid() {
		return fromUid;
	}

	public long getToTime() {
		return toTime;
	}

	public long getToUid() {
		return toUid;
	}

	/**
	 * Formats both now and toTime as yyyy-MM-dd in the default time zone and compares the strings,
	 * so a send at 23:59 counts only until local midnight. A toTime of 0 formats as 1970-01-01, or
	 * 1969-12-31 in zones west of UTC, and so yields false.
	 */
	public boolean isSend() {
		long currentTime = System.currentTimeMillis();
		// A formatter is created on each call, so no SimpleDateFormat instance is shared between
		// callers.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String today = sdf.format(currentTime);
		String sendDay = sdf.format(toTime);
		return today.equals(sendDay);
	}

	public void setFromUid(long pFromUid) {
		this.fromUid = pFromUid;
	}

	public void setToTime(long pToTime) {
		toTime = pToTime;
	}

	public void setToUid(long pToUid) {
		toUid = pToUid;
	}
}
