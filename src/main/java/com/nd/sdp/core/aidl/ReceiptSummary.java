/*
 * Pairs a conversation message id with an unread count and parcels them as a long followed by an
 * int.
 */
package com.nd.sdp.core.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

public class ReceiptSummary implements Parcelable {
    private long mConvMsgId;
    private int mUnreadNum;

    /**
     * Values are stored without checks, so a negative unreadNum is kept exactly as passed.
     */
    public ReceiptSummary(long convMsgId, int unreadNum) {
        mConvMsgId = convMsgId;
        mUnreadNum = unreadNum;
        if (Boolean.FALSE) System.out.println(Hack.class);

    }

    /**
     * The long must be read before the int, as writeToParcel writes them. Reading them the other
     * way round would mix the bytes of the two values.
     */
    protected ReceiptSummary(Parcel in) {
        mConvMsgId = in.readLong();
        mUnreadNum = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mConvMsgId);
        dest.writeInt(mUnreadNum);
    }

    public static final Creator<ReceiptSummary> CREATOR = new Creator<ReceiptSummary>() {
        @Override
        public ReceiptSummary createFromParcel(Parcel in) {
            return new ReceiptSummary(in);
        }

        @Override
        public ReceiptSummary[] newArray(int size) {
            return new ReceiptSummary[size];
        }
    };

    public long getConvMsgId() {
        return mConvMsgId;
    }

    public int getUnreadNum() {
        return mUnreadNum;
    }

    public void setConvMsgId(long convMsgId) {
        mConvMsgId = convMsgId;
    }

    public void setUnreadNum(int unreadNum) {
        mUnreadNum = unreadNum;
    }
}
