/*
 * Holds one login session, filled from JSON through the Gson SerializedName keys and moved between
 * processes as a Parcel. writeToParcel writes the login time, the address and the device info. The
 * Parcel constructor reads those three back in the same order, and the device info is nested
 * through LoginedDeviceInfo's own Parcelable code.
 */
package com.nd.sdp.core.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.nd.sdp.imapp.fix.Hack;

public class LoginDetail implements Parcelable{
    @SerializedName("last_active_time")
    private long mLastActiveTime;//该login_time所在的登录会话最后一次在线时间
    @SerializedName("login_time")
    private long mLoginTime;//登录时间
    @SerializedName("login_addr")
    private String mLoginAddr;//登录的IP地址
    @SerializedName("client_info")
    private LoginedDeviceInfo mDeviceInfo;//登录的设备信息

    public LoginDetail() {
        if (Boolean.FALSE) System.out.println(Hack.class);
    }

    protected LoginDetail(Parcel in) {
        mLoginTime = in.readLong();
        mLoginAddr = in.readString();
        // LoginedDeviceInfo's class loader is passed so that readParcelable can resolve that
        // class. A null device info written by writeParcelable comes back as null.
        mDeviceInfo = in.readParcelable(LoginedDeviceInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mLoginTime);
        dest.writeString(mLoginAddr);
        // flags are handed down unchanged to the nested object's writeToParcel.
        dest.writeParcelable(mDeviceInfo, flags);
    }

    public static final Creator<LoginDetail> CREATOR = new Creator<LoginDetail>() {
        @Override
        public LoginDetail createFromParcel(Parcel in) {
            return new LoginDetail(in);
        }

        @Override
        public LoginDetail[] newArray(int size) {
            return new LoginDetail[size];
        }
    };

    public LoginedDeviceInfo getDeviceInfo() {
        return mDeviceInfo;
    }

    public long getLastActiveTime() {
        return mLastActiveTime;
    }

    public String getLoginAddr() {
        return mLoginAddr;
    }

    public long getLoginTime() {
        return mLoginTime;
    }

    public void setDeviceInfo(LoginedDeviceInfo deviceInfo) {
        mDeviceInfo = deviceInfo;
    }

    public void setLastActiveTime(long lastActiveTime) {
        mLastActiveTime = lastActiveTime;
    }

    public void setLoginAddr(String loginAddr) {
        mLoginAddr = loginAddr;
    }

    public void setLoginTime(long loginTime) {
        mLoginTime = loginTime;
    }
}
