/*
 * Describes the device behind a login. It is filled from JSON by Gson under the SerializedName
 * keys and sent across processes as a Parcel. The fields travel as three strings followed by two
 * ints, and the Parcel constructor reads them in exactly that order. Any of the strings may be
 * null and then comes back as null.
 */
package com.nd.sdp.core.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.nd.sdp.imapp.fix.Hack;

public class LoginedDeviceInfo implements Parcelable{
    @SerializedName("device_name")
    private String mDeviceName;
    @SerializedName("network_type")
    private String mNetworkType;
    @SerializedName("version")
    private String mVersion;
    /**
     * Stored as an int rather than a boolean, so whatever number the JSON carries is kept and
     * parcelled unchanged.
     */
    @SerializedName("encrypt")
    private int mEncrypt;//是否加密
    @SerializedName("isagent")
    private int mIsAgent;//是否是转发

    public LoginedDeviceInfo() {
        if (Boolean.FALSE) System.out.println(Hack.class);
    }

    /**
     * Reads are positional. Inserting or reordering a field here without the same change in
     * writeToParcel shifts every later value; swapping the two int reads, for example, would put
     * the isagent value into mEncrypt.
     */
    protected LoginedDeviceInfo(Parcel in) {
        mDeviceName = in.readString();
        mNetworkType = in.readString();
        mVersion = in.readString();
        mEncrypt = in.readInt();
        mIsAgent = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mDeviceName);
        dest.writeString(mNetworkType);
        dest.writeString(mVersion);
        dest.writeInt(mEncrypt);
        dest.writeInt(mIsAgent);
    }

    public static final Creator<LoginedDeviceInfo> CREATOR = new Creator<LoginedDeviceInfo>() {
        @Override
        public LoginedDeviceInfo createFromParcel(Parcel in) {
            return new LoginedDeviceInfo(in);
        }

        @Override
        public LoginedDeviceInfo[] newArray(int size) {
            return new LoginedDeviceInfo[size];
        }
    };

    public String getDeviceName() {
        return mDeviceName;
    }

    public int getEncrypt() {
        return mEncrypt;
    }

    public int getIsAgent() {
        return mIsAgent;
    }

    public String getNetworkType() {
        return mNetworkType;
    }

    public String getVersion() {
        return mVersion;
    }

    public void setDeviceName(String deviceName) {
        mDeviceName = deviceName;
    }

    public void setEncrypt(int encrypt) {
        mEncrypt = encrypt;
    }

    public void setIsAgent(int isAgent) {
        mIsAgent = isAgent;
    }

    public void setNetworkType(String networkType) {
        mNetworkType = networkType;
    }

    public void setVersion(String version) {
        mVersion = version;
    }
}
