/*
 * Holds one item-circulation log entry read from JSON: the amount of an item sent from a source
 * user to a target user, when it was sent, from which system, and an optional text or voice
 * message. fromUserName has no JSON key and is set through its setter. Equality, hashing and
 * ordering all depend on logId, and the ordering puts larger logIds first.
 */
package com.nd.android.backpacksystem.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ItemLog implements ItemTypeIdentifiable, Comparable<ItemLog> {

	/**
	 * 物品数量
	 */
	@JsonProperty("amount")
	private int amount;
	/**
	 * 物品流通至发送方姓名
	 */
	private String fromUserName;
	/**
	 * 物品ID
	 */
	@JsonProperty("item_id")
	private int itemId;
	/**
	 * 物品类型ID
	 */
	@JsonProperty("item_type_id")
	private int itemTypeId;
	/**
	 * 记录ID
	 */
	@JsonProperty("log_id")
	private int logId;
	/**
	 * 流转时间
	 */
	@JsonProperty("log_time")
	private Long logTime;
	/**
	 * 日志类型
	 */
	@JsonProperty("log_type")
	private int logType;
	/**
	 * 备注
	 */
	@JsonProperty("note")
	private String note;
	/**
	 * 来源系统ID
	 */
	@JsonProperty("source_sys_id")
	private int sourceSysId;
	/**
	 * 发送方UID
	 */
	@JsonProperty("source_uid")
	private long sourceUid;
	/**
	 * 接收方UID
	 */
	@JsonProperty("target_uid")
	private long targetUid;
	/**
	 * 文本消息
	 */
	@JsonProperty("text_message")
	private String textMessage;
	/**
	 * 物品CODE
	 */
	@JsonProperty("uid")
	private String uid;
	/**
	 * 语音消息
	 */
	@JsonProperty("voice_message")
	private String voiceMessage;

	public ItemLog() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public int compareTo(ItemLog another) {
		// Sorts by logId in descending order. For example, this 5 against another 3 gives -1,
		// equal ids give 0, and 3 against 5 keeps the initial 1. A null argument also returns 1.
		// For ids far apart, such as Integer.MAX_VALUE against -1, the difference overflows to a
		// negative number and the result is 1.
		int index = 1;
		if (another != null) {
			if (getLogId() - another.getLogId() > 0) {
				index = -1;
			} else if (getLogId() - another.getLogId() >= 0) {
				index = 0;
			}
		}
		return index;
	}

	@Override
	public boolean equals(Object o) {
		// instanceof is false for null, so null returns false without a separate check. Only logId
		// is compared, which matches the zero result of compareTo.
		return o instanceof ItemLog && this.logId == ((ItemLog) o).logId;
	}

	public int getAmount() {
		return amount;
	}

	public String getFromUserName() {
		return fromUserName;
	}

	public int getItemId() {
		return itemId;
	}

	@Override
	public int getItemTypeId() {
		return itemTypeId;
	}

	public int getLogId() {
		return logId;
	}

	public Long getLogTime() {
		return logTime;
	}

	public int getLogType() {
		return logType;
	}

	public String getNote() {
		return note;
	}

	public int getSourceSysId() {
		return sourceSysId;
	}

	public long getSourceUid() {
		return sourceUid;
	}

	public long getTargetUid() {
		return targetUid;
	}

	public String getTextMessage() {
		return textMessage;
	}

	public String getUid() {
		return uid;
	}

	public String getVoiceMessage() {
		return voiceMessage;
	}

	/**
	 * Hash of logId, which agrees with logId-based equals, so hashed collections match equal logs.
	 */
	@Override
	public int hashCode() {
		return logId;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setFromUserName(String fromUserName) {
		this.fromUserName = fromUserName;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public void setItemTypeId(int itemTypeId) {
		this.itemTypeId = itemTypeId;
	}

	public void setLogId(int logId) {
		this.logId = logId;
	}

	public void setLogTime(Long logTime) {
		this.logTime = logTime;
	}

	public void setLogType(int logType) {
		this.logType = logType;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setSourceSysId(int sourceSysId) {
		this.sourceSysId = sourceSysId;
	}

	public void setSourceUid(long sourceUid) {
		this.sourceUid = sourceUid;
	}

	public void setTargetUid(long targetUid) {
		this.targetUid = targetUid;
	}

	public void setTextMessage(String textMessage) {
		this.textMessage = textMessage;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setVoiceMessage(String voiceMessage) {
		this.voiceMessage = voiceMessage;
	}

}
