/*
 * Stores a preset flower message as a row of the ORMLite table flower_msg_set_t and is
 * Serializable so it can be passed as a whole. type chooses between ask (0) and thank (1), msgType
 * between text (0) and voice (1), and msgText, msgPath, md5, size, duration and upadateTime carry
 * the content and its metadata. equalText compares the text alone.
 */
package com.nd.android.backpacksystem.sdk.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@DatabaseTable(tableName = FlowerMsgSet.TABLE_NAME)
public class FlowerMsgSet implements Serializable {
	// 鲜花消息类型，0表示为求花索要消息，1表示致谢鲜花消息
	public static final int ASK_TYPE = 0;
	public static final int THANK_TYPE = 1;
	// 鲜花消息的数据类型，0表示文本消息，1表示语音消息
	public static final int TEXT_TYPE = 0;
	public static final int VOICE_TYPE = 1;

	public static final String TABLE_NAME = "flower_msg_set_t";
	/**
	 * A fixed serial version keeps earlier serialized forms readable after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 5607117804420986099L;

	@DatabaseField(columnName = "type")
	private int type;
	@DatabaseField(columnName = "uid")
	private long uid;
	@DatabaseField(columnName = "msg_type")
	private int msgType;
	@DatabaseField(columnName = "msg_text")
	private String msgText;
	@DatabaseField(columnName = "msg_path")
	private String msgPath;
	@DatabaseField(columnName = "md5")
	private String md5;
	@DatabaseField(columnName = "size")
	private long size;
	@DatabaseField(columnName = "duration")
	private long duration;
	/**
	 * The field spelling upadateTime is used by its getter and setter, while the column itself is
	 * update_time.
	 */
	@DatabaseField(columnName = "update_time")
	private long upadateTime;

	public FlowerMsgSet() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 消息数据是否相等
	 * 
	 * @param obj
	 * @return
	 */
	public boolean equalText(FlowerMsgSet obj) {
		// Compares msgText only and ignores type, uid, msgType and the voice fields. It returns
		// false when obj is null or obj's text is null, and also when this object's text is null,
		// because equals on a non-null string returns false for null. For example, two sets both
		// holding "hi" but with different uid values compare true.
		if (obj != null && obj.getMsgText() != null
				&& obj.getMsgText().equals(msgText)) {
			return true;
		}
		return false;
	}

	public int getType() {
		return type;
	}

	public void setType(int pType) {
		this.type = pType;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long pUid) {
		this.uid = pUid;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int pMsgType) {
		this.msgType = pMsgType;
	}

	public String getMsgText() {
		return msgText;
	}

	public void setMsgText(String pMsgText) {
		this.msgText = pMsgText;
	}

	public String getMsgPath() {
		return msgPath;
	}

	public void setMsgPath(String pMsgPath) {
		this.msgPath = pMsgPath;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String pMd5) {
		this.md5 = pMd5;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long pSize) {
		this.size = pSize;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long pDuration) {
		this.duration = pDuration;
	}

	public long getUpadateTime() {
		return upadateTime;
	}

	public void setUpadateTime(long pUpadateTime) {
		this.upadateTime = pUpadateTime;
	}

}
