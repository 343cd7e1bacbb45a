/*
 * Holds one received message, with its routing, state flags and sequence data, and carries it
 * between processes as a Parcel. writeToParcel writes the sixteen fields in one fixed order, and
 * the Parcel constructor reads them back in that same order. The order is the sender and content
 * strings, three longs, the conversation id and type, four one-byte flags, the platform type, two
 * more longs and two int flags. Every field has a getter and a setter, so the object stays mutable
 * after it arrives.
 */
package com.nd.sdp.core.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

public class SDPArriveMessage implements Parcelable, IArriveMessage {

    /**
     * The field initializers below still run before this body, so each field is first set to its
     * default and then overwritten from the Parcel. Reads are positional: a field added or moved
     * here needs the same change at the same place in writeToParcel, or every later value is taken
     * from the wrong bytes.
     */
    protected SDPArriveMessage(Parcel in) {
        // A string written as null reads back as null. After a round trip, strSenderUri,
        // strContent and strConversationId can therefore be null despite their empty-string
        // defaults.
        strSenderUri = in.readString();
        strContent = in.readString();
        lMsgId = in.readLong();
        lTime = in.readLong();
        lInboxMsgId = in.readLong();
        strConversationId = in.readString();
        nConvType = in.readInt();
        // Each boolean takes one byte, and any nonzero byte reads as true.
        isRead = in.readByte() != 0;
        isNeedAck = in.readByte() != 0;
        isListen = in.readByte() != 0;
        isRecall = in.readByte() != 0;
        nPlatformType = in.readInt();
        lOwnerUid = in.readLong();
        lMsgSeq = in.readLong();
        mQosFlag = in.readInt();
        mFlag = in.readInt();
    }

    public SDPArriveMessage() {
        if (Boolean.FALSE) System.out.println(Hack.class);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(strSenderUri);
        dest.writeString(strContent);
        dest.writeLong(lMsgId);
        dest.writeLong(lTime);
        dest.writeLong(lInboxMsgId);
        dest.writeString(strConversationId);
        dest.writeInt(nConvType);
        dest.writeByte((byte) (isRead ? 1 : 0));
        dest.writeByte((byte) (isNeedAck ? 1 : 0));
        dest.writeByte((byte) (isListen ? 1 : 0));
        dest.writeByte((byte) (isRecall ? 1 : 0));
        dest.writeInt(nPlatformType);
        dest.writeLong(lOwnerUid);
        dest.writeLong(lMsgSeq);
        dest.writeInt(mQosFlag);
        dest.writeInt(mFlag);
    }

    /**
     * Parcel rebuilds instances through CREATOR, which calls the protected constructor. newArray
     * returns an array of the requested size with every slot null.
     */
    public static final Creator<SDPArriveMessage> CREATOR = new Creator<SDPArriveMessage>() {
        @Override
        public SDPArriveMessage createFromParcel(Parcel in) {
            return new SDPArriveMessage(in);
        }

        @Override
        public SDPArriveMessage[] newArray(int size) {
            return new SDPArriveMessage[size];
        }
    };

    // 发送者uri
    private String strSenderUri = "";

    // 消息内容
    private String strContent = "";

    // 消息id
    private long lMsgId = 0;

    // 消息时间戳
    private long lTime = 0;

    // 接收信箱Id
    private long lInboxMsgId = 0;

    // 会话ID
    private String strConversationId = "";

    // 会话类型
    private int nConvType = 0;

    // 是否已读
    private boolean isRead = false;

    // 是否要回复
    private boolean isNeedAck = false;

    // 是否需要提醒
    private boolean isListen = false;
    // 是否是撤回消息
    private boolean isRecall = false;
    // 消息推送来源
    private int nPlatformType = 0;

    // 该消息所有者uid
    private long lOwnerUid = 0;
    // 消息序列ID
    private long lMsgSeq = 0;

    // qos 标志
    private int mQosFlag = 0;

    // 消息标志
    private int mFlag = 0;

    /**
     * 是否需要提醒
     */
    public boolean isListen() {
        return isListen;
    }

    /**
     * 是否要回复
     */
    public boolean isNeedAck() {
        return isNeedAck;
    }

    /**
     * 是否已读
     */
    public boolean isRead() {
        return isRead;
    }

    /**
     * 是否是撤回消息
     */
    public boolean isRecall() {
        return isRecall;
    }

    /**
     * 消息体内容
     */
    public String getContent() {
        return strContent;
    }

    /**
     * 会话类型
     */
    public int getConvType() {
        return nConvType;
    }

    /**
     * 会话ID
     */
    public String getConversationId() {
        return strConversationId;
    }

    /**
     * 消息标志
     */
    public int getFlag() {
        return mFlag;
    }

    /**
     * 接收信箱Id
     */
    public long getInboxMsgId() {
        return lInboxMsgId;
    }

    /**
     * 消息id（message_id）
     */
    public long getMsgId() {
        return lMsgId;
    }

    /**
     * 消息序列ID
     */
    public long getMsgSeq() {
        return lMsgSeq;
    }

    /**
     * 消息所有者uid
     */
    public long getOwnerUid() {
        return lOwnerUid;
    }

    /**
     * 消息推送来源
     */
    public int getPlatformType() {
        return nPlatformType;
    }

    /**
     * qos 标志
     */
    public int getQosFlag() {
        return mQosFlag;
    }

    /**
     * 发送者uri
     */
    public String getSenderUri() {
        return strSenderUri;
    }

    /**
     * 消息时间戳
     */
    public long getTime() {
        return lTime;
    }

    /**
     * Setters store their argument without checks. Passing null to a string setter replaces the
     * empty default with null, which both toString and writeToParcel accept.
     */
    public void setContent(String strContent) {
        this.strContent = strContent;
    }

    public void setConvType(int nConvType) {
        this.nConvType = nConvType;
    }

    public void setConversationId(String strConversationId) {
        this.strConversationId = strConversationId;
    }

    public void setFlag(int mFlag) {
        this.mFlag = mFlag;
    }

    public void setInboxMsgId(long lInboxMsgId) {
        this.lInboxMsgId = lInboxMsgId;
    }

    public void setListen(boolean isListen) {
        this.isListen = isListen;
    }

    public void setMsgId(long lMsgId) {
        this.lMsgId = lMsgId;
    }

    public void setMsgSeq(long lMsgSeq) {
        this.lMsgSeq = lMsgSeq;
    }

    public void setNeedAck(boolean isNeedAck) {
        this.isNeedAck = isNeedAck;
    }

    public void setOwnerUid(long lOwnerUid) {
        this.lOwnerUid = lOwnerUid;
    }

    public void setPlatformType(int nPlatformType) {
        this.nPlatformType = nPlatformType;
    }

    public void setQosFlag(int mQosFlag) {
        this.mQosFlag = mQosFlag;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    public void setRecall(boolean isRecall) {
        this.isRecall = isRecall;
    }

    public void setSenderUri(String strSenderUri) {
        this.strSenderUri = strSenderUri;
    }

    public void setTime(long lTime) {
        this.lTime = lTime;
    }

    @Override
    public String toString() {
        // Built from the getters, so a null field prints as "null". For conversation "c1", sender
        // "s1" and content "hi" the result is " ConversationID:c1 Sender:s1Content:hi".
        return " ConversationID:" + getConversationId()
                + " Sender:" + getSenderUri()
                + "Content:" + getContent();
    }

}
