/*
 * The id and nickname of a user who liked, filled by Jackson from uid and nick_name and passed as
 * a Parcelable. The Parcel constructor reads the long and the string in the order writeToParcel
 * writes them.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 点赞用户
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserInfo implements Parcelable {
    public static final Parcelable.Creator<UserInfo> CREATOR = new UserInfoCreator();

    /**
     * A long id; defaults to 0 when the JSON lacks uid.
     */
    @JsonProperty("uid")
    private long mUid;
    @JsonProperty("nick_name")
    private String mNickName;

    public UserInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    UserInfo(Parcel in) {
        this();
        // readLong then readString, mirroring the two writes at 727–728.
        mUid = in.readLong();
        mNickName = in.readString();
    }

    public long getmUid() {
        return mUid;
    }

    public void setmUid(long mUid) {
        this.mUid = mUid;
    }

    public String getmNickName() {
        return mNickName;
    }

    public void setmNickName(String mNickName) {
        this.mNickName = mNickName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mUid);
        dest.writeString(mNickName);
    }
}
