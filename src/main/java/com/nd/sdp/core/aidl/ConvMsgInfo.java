/*
 * Pairs a conversation message id with its sender's uid so the two can cross processes as a
 * Parcelable and map to JSON through Gson under conv_msg_id and sender_uid.
 */
package com.nd.sdp.core.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.nd.sdp.imapp.fix.Hack;

public class ConvMsgInfo implements Parcelable {
    @SerializedName("conv_msg_id")
    @Expose
    private long mConvMsgId;

    @SerializedName("sender_uid")
    @Expose
    private String mSenderUid;

    public static final Creator<ConvMsgInfo> CREATOR = new Creator<ConvMsgInfo>() {
        @Override
        public ConvMsgInfo createFromParcel(Parcel in) {
            return new ConvMsgInfo(in);
        }

        @Override
        public ConvMsgInfo[] newArray(int size) {
            return new ConvMsgInfo[size];
        }
    };

    /**
     * Reads the id first and then the uid, the same order writeToParcel uses; Parcel string
     * methods accept null, so a null uid comes back as null.
     */
    protected ConvMsgInfo(Parcel in) {
        mConvMsgId = in.readLong();
        mSenderUid = in.readString();
    }

    public ConvMsgInfo(long convMsgId, String senderUid) {
        this.mConvMsgId = convMsgId;
        this.mSenderUid = senderUid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getConvMsgId() {
        return mConvMsgId;
    }

    public String getSenderUid() {
        return mSenderUid;
    }

    /**
     * Both fields stay mutable after construction; a change is seen by every holder of this
     * instance but not by a copy already unparcelled in another process.
     */
    public void setConvMsgId(long convMsgId) {
        this.mConvMsgId = convMsgId;
    }

    public void setSenderUid(String senderUid) {
        this.mSenderUid = senderUid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mConvMsgId);
        dest.writeString(mSenderUid);
    }
}
