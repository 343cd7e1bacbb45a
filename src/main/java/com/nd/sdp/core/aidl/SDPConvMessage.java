/*
 * Holds one conversation message (its sender, id, time, content and recall flag) and carries it
 * between processes as a Parcel. Values are set only through the constructors, since the class has
 * getters and no setters. The Parcel constructor reads the five fields in the order writeToParcel
 * writes them.
 */
package com.nd.sdp.core.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 会话消息
 */
public class SDPConvMessage implements Parcelable, IConvMessage{

    /**
     * Field initializers run before this body, so the defaults are replaced by the parcelled
     * values; a string written as null comes back as null.
     */
    protected SDPConvMessage(Parcel in) {
        strSendUid = in.readString();
        lConvMsgID = in.readLong();
        lMsgTime = in.readLong();
        strContent = in.readString();
        // The recall flag is one byte and reads as true when nonzero.
        isRecall = in.readByte() != 0;
    }

    public SDPConvMessage() {
        if (Boolean.FALSE) System.out.println(Hack.class);

    }

    /**
     * Arguments are stored without checks, so a null sendUid or content replaces the empty-string
     * default.
     */
    public SDPConvMessage(String sendUid, long convMsgID, long msgTime, String content, boolean isRecall) {
        strSendUid = sendUid;
        lConvMsgID = convMsgID;
        lMsgTime = msgTime;
        strContent = content;
        this.isRecall = isRecall;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(strSendUid);
        dest.writeLong(lConvMsgID);
        dest.writeLong(lMsgTime);
        dest.writeString(strContent);
        dest.writeByte((byte) (isRecall ? 1 : 0));
    }

    public static final Creator<SDPConvMessage> CREATOR = new Creator<SDPConvMessage>() {
        @Override
        public SDPConvMessage createFromParcel(Parcel in) {
            return new SDPConvMessage(in);
        }

        @Override
        public SDPConvMessage[] newArray(int size) {
            return new SDPConvMessage[size];
        }
    };

    /**
     * 发送者uid
     */
    private String strSendUid = "";
    /**
     * 会话消息id
     */
    private long lConvMsgID = 0;
    /**
     * 消息时间
     */
    private long lMsgTime = 0;
    /**
     * 消息内容
     */
    private String strContent = "";
    /**
     * 是否撤回消息
     */
    private boolean isRecall = false;

    public String getContent() {
        return strContent;
    }

    public long getConvMsgID() {
        return lConvMsgID;
    }

    public long getMsgTime() {
        return lMsgTime;
    }

    public String getSendUid() {
        return strSendUid;
    }

    public boolean isRecall() {
        return isRecall;
    }
}
