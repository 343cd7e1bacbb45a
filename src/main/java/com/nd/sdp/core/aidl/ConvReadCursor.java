/*
 * Records how far a conversation has been read, as the last read message id plus a time, in a
 * mutable Parcelable whose fields are public.
 */
package com.nd.sdp.core.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

public class ConvReadCursor implements Parcelable {
    public String conversationId;
    public long lastReadMsgId;
    public long time;

    /**
     * Leaves conversationId null and both longs at 0.
     */
    public ConvReadCursor() {
    }

    /**
     * The two-argument form sets time to 0, the same value the field gets by default.
     */
    public ConvReadCursor(String conversationId, long lastReadMsgId) {
        this.conversationId = conversationId;
        this.lastReadMsgId = lastReadMsgId;
        this.time = 0;
    }

    public ConvReadCursor(String conversationId, long lastReadMsgId, long time) {
        this.conversationId = conversationId;
        this.lastReadMsgId = lastReadMsgId;
        this.time = time;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final Creator<ConvReadCursor> CREATOR = new Creator<ConvReadCursor>() {
        @Override
        public ConvReadCursor createFromParcel(Parcel in) {
            return new ConvReadCursor(in);
        }

        @Override
        public ConvReadCursor[] newArray(int size) {
            return new ConvReadCursor[size];
        }
    };

    /**
     * The field order (conversationId, lastReadMsgId, time) must match writeToParcel; a null
     * conversationId survives the round trip because Parcel strings allow null.
     */
    protected ConvReadCursor(Parcel in) {
        conversationId = in.readString();
        lastReadMsgId = in.readLong();
        time = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(conversationId);
        dest.writeLong(lastReadMsgId);
        dest.writeLong(time);
    }
}
