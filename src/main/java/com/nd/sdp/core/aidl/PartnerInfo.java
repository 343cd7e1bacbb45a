/*
 * Pairs a conversation id with a user id so the two can cross a Binder call together. Both are
 * plain strings, set by the public constructor or by the setters.
 */
package com.nd.sdp.core.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

public class PartnerInfo implements Parcelable {
    private String mConvId;
    private String mUid;

    /**
     * No checks are made, so null or empty ids are stored as given.
     */
    public PartnerInfo(String convId, String uid) {
        mConvId = convId;
        mUid = uid;
        if (Boolean.FALSE) System.out.println(Hack.class);

    }

    /**
     * Reads the conversation id before the uid, matching writeToParcel; a string written as null
     * reads back as null.
     */
    protected PartnerInfo(Parcel in) {
        mConvId = in.readString();
        mUid = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mConvId);
        dest.writeString(mUid);
    }

    public static final Creator<PartnerInfo> CREATOR = new Creator<PartnerInfo>() {
        @Override
        public PartnerInfo createFromParcel(Parcel in) {
            return new PartnerInfo(in);
        }

        @Override
        public PartnerInfo[] newArray(int size) {
            return new PartnerInfo[size];
        }
    };

    public String getConvId() {
        return mConvId;
    }

    public String getUid() {
        return mUid;
    }

    public void setConvId(String convId) {
        mConvId = convId;
    }

    public void setUid(String uid) {
        mUid = uid;
    }
}
