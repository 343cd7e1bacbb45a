/*
 * Message value object that crosses process boundaries as a Parcelable and maps to JSON through
 * Gson, using the SerializedName keys. It can be built empty, copied from any IMessage, or read
 * from a Parcel. The operation type and concrete type have no JSON keys and are set afterwards
 * through setTypeInfo. Reading and writing the Parcel follow one fixed field order that both sides
 * must keep in step.
 */
package com.nd.sdp.core.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.nd.sdp.imapp.fix.Hack;

public class BaseSdpMessage implements Parcelable, IMessage {
	/**
	 * Rebuilds each instance through the Parcel constructor, which reads fields in the order
	 * writeToParcel writes them.
	 */
	public static final Creator<BaseSdpMessage> CREATOR = new Creator<BaseSdpMessage>() {
		@Override
		public BaseSdpMessage createFromParcel(Parcel in) {
			return new BaseSdpMessage(in);
		}

		@Override
		public BaseSdpMessage[] newArray(int size) {
			return new BaseSdpMessage[size];
		}
	};
	@Expose
	@SerializedName("send_content")
	private String strSendContent = "";

	@Expose
	@SerializedName("msg_id")
	private long lMsgId = 0;

	@Expose
	@SerializedName("time")
	private long lTime = 0;
	@Expose
	@SerializedName("conv_id")
	private String strConvId = "";

	@Expose
	@SerializedName("seq")
	private int nSeq = 0;
	@Expose
	@SerializedName("inbox_msg_id")
	private long lInboxMsgId = 0;

	@Expose
	@SerializedName("resend")
	private int nResend = 0;
	@Expose
	@SerializedName("qos_flag")
	private int nQosFlag = 0;
	@Expose
	@SerializedName("local_msg_id")
	private String strLocalMsgID = "";
	@Expose
	@SerializedName("content_type")
	private String strContentType = "";
	@Expose
	@SerializedName("need_feedback")
	private boolean bNeedFeedback = false;
	@Expose
	@SerializedName("msg_seq")
	private long lMsgSeq = 0;
	@Expose
	@SerializedName("conv_type")
	private int mConversationType = 0;
	private int nMessageType = 0;
	private int nConcreteMsgType = 0;

	public BaseSdpMessage() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them, and the boolean comes back as
	 * one byte where any nonzero value means true. A new field must be added at the same position
	 * in both methods.
	 */
	protected BaseSdpMessage(Parcel in) {
		strSendContent = in.readString();
		lMsgId = in.readLong();
		lTime = in.readLong();
		strConvId = in.readString();
		nSeq = in.readInt();
		lInboxMsgId = in.readLong();
		nResend = in.readInt();
		nQosFlag = in.readInt();
		strLocalMsgID = in.readString();
		strContentType = in.readString();
		bNeedFeedback = in.readByte() != 0;
		lMsgSeq = in.readLong();
		mConversationType = in.readInt();
		nMessageType = in.readInt();
		nConcreteMsgType = in.readInt();
	}

	/**
	 * Copies every field that IMessage provides; nMessageType and nConcreteMsgType are not copied
	 * and stay 0. A null message throws IllegalArgumentException.
	 */
	public BaseSdpMessage(IMessage msg) {
		if (msg == null) {
			throw new IllegalArgumentException("null message");
		}

		strSendContent = msg.getSendContent();
		lMsgId = msg.getMsgId();
		lTime = msg.getTime();
		strConvId = msg.getConversationId();
		nSeq = msg.getSeq();
		lInboxMsgId = msg.getInboxMsgId();
		nResend = msg.getResend();
		nQosFlag = msg.getQosFlag();
		strLocalMsgID = msg.getLocalMsgID();
		strContentType = msg.getContentType();
        bNeedFeedback = msg.isNeedFeedback();
		lMsgSeq = msg.getMsgSeq();
		mConversationType = msg.getConversationType();
	}


	@Override
	public int describeContents() {
		return 0;
	}


	public int getConcreteMsgType() {
		return nConcreteMsgType;
	}

	@Override
	public String getContentType() {
		return strContentType;
	}

	@Override
	public String getConversationId() {
		return strConvId;
	}

	@Override
	public int getConversationType() {
		return mConversationType;
	}

	@Override
	public long getInboxMsgId() {
		return lInboxMsgId;
	}

	@Override
	public String getLocalMsgID() {
		return strLocalMsgID;
	}

	public int getMessageType() {
		return nMessageType;
	}

	@Override
	public long getMsgId() {
		return lMsgId;
	}

	@Override
	public long getMsgSeq() {
		return lMsgSeq;
	}

	@Override
	public int getQosFlag() {
		return nQosFlag;
	}

	@Override
	public int getResend() {
		return nResend;
	}

	@Override
	public String getSendContent() {
		return strSendContent;
	}

	@Override
	public int getSeq() {
		return nSeq;
	}

	/**
	 * Removes only CRLF pairs, so a lone "\n" or "\r" is kept; for example, "a\r\nb\nc" becomes
	 * "ab\nc".
	 */
	public String getSingleLineContent() {
		return strSendContent.replace("\r\n", "");
	}

	@Override
	public long getTime() {
		return lTime;
	}

	@Override
	public boolean isNeedFeedback() {
		return bNeedFeedback;
	}

	public void setConcreteMsgType(int nConcreteMsgType) {
		this.nConcreteMsgType = nConcreteMsgType;
	}

	public void setOperationType(int nMessageType) {
		this.nMessageType = nMessageType;
	}

	/**
	 * Only sets the in-memory resend count; this method does no persisting.
	 */
	@Override
	public void setResendAndSave(int nResend) {

		this.nResend = nResend;
	}

	/**
	 * Sets both type fields in one call; setOperationType writes nMessageType, which
	 * getMessageType returns.
	 */
	public void setTypeInfo(int messageType, int concreteMsgType) {
		this.setOperationType(messageType);
		this.setConcreteMsgType(concreteMsgType);
	}
	/**
	 * Leaves out seq, resend, qos, feedback, msgSeq, conversation type and both type fields, and
	 * prints the content in full.
	 */
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("msgid:").append(lMsgId).append(" time:").append(lTime).append(" convid:")
				.append(strConvId).append(" inboxid:").append(lInboxMsgId)
				.append(" localmsgid:").append(strLocalMsgID).append(" contenttype:")
				.append(strContentType).append(" content:").append(strSendContent);
		return sb.toString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(strSendContent);
		dest.writeLong(lMsgId);
		dest.writeLong(lTime);
		dest.writeString(strConvId);
		dest.writeInt(nSeq);
		dest.writeLong(lInboxMsgId);
		dest.writeInt(nResend);
		dest.writeInt(nQosFlag);
		dest.writeString(strLocalMsgID);
		dest.writeString(strContentType);
		// The boolean is written as a single byte, 1 or 0, which the Parcel constructor reads back
		// with a nonzero test.
		dest.writeByte((byte) (bNeedFeedback ? 1 : 0));
		dest.writeLong(lMsgSeq);
		dest.writeInt(mConversationType);
		dest.writeInt(nMessageType);
		dest.writeInt(nConcreteMsgType);
	}
}
