/*
 * Describes one call between two parties: the peer's number and display name, the number used to
 * place the call, whether this side is the caller, whether the call is video, a floating-window
 * permission flag and the call start time. It is parceled so it can be passed between components,
 * with the Parcel constructor reading fields in the same order writeToParcel writes them.
 * getNumber and getPeerName turn null into empty strings while isNull checks the raw fields, and
 * getName lazily fills the local nickname from a name cache.
 */
package com.nd.p2pcomm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.utils.NameCache;
import com.nd.sdp.imapp.fix.Hack;

public class P2PCommPeerInfo implements Parcelable {
    private String mNumber;
    private String mJusCallNumber;  //justalk呼叫的号码，webrtc呼叫的uid
    private String mPeerName;
    private String mName;

    private boolean isCaller;
    private boolean isVideo;
    /**
     * Starts true and is neither written to nor read from the Parcel, so a copy rebuilt by the
     * CREATOR always has it true whatever the sender held.
     */
    private boolean isFloatPermission = true; //浮窗权限，默认有

    /**
     * Zero means no start time is recorded; AudioCallMainFragment treats any positive value as an
     * already-running call and feeds it straight to its chronometer.
     */
    private long voipStartMillis = 0;//创建电话呼叫时间戳

    public long getVoipStartMillis() {
        return voipStartMillis;
    }

    public void setVoipStartMillis(long voipStartMillis) {
        this.voipStartMillis = voipStartMillis;
    }

    public boolean isFloatPermission() {
        return isFloatPermission;
    }

    public void setFloatPermission(boolean floatPermission) {
        isFloatPermission = floatPermission;
    }

    public P2PCommPeerInfo() {
    }

    public P2PCommPeerInfo(String number, String justCallNumber, String peername, boolean iscaller, boolean isvideo) {
        mNumber = number;
        mJusCallNumber = justCallNumber;
        mPeerName = peername;
        isCaller = iscaller;
        isVideo = isvideo;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean isCaller() {
        return isCaller;
    }

    /**
     * Returns an empty string instead of null so callers can compare or concatenate without a null
     * check; isNull still sees the raw null.
     */
    public String getNumber() {
        return mNumber == null ? "" : mNumber;
    }

    public String getPeerName() {
        return mPeerName == null ? "" : mPeerName;
    }

    public boolean isVideo() {
        return isVideo;
    }

    /**
     * 获取峻思呼叫时需要的号码
     *
     * @return
     */
    public String getJusCallNumber() {
        return mJusCallNumber;
    }

    /**
     * Fills mName on first use with the nickname of the uid the telecom link reports as current.
     * Any exception is swallowed and mName stays null, so the lookup is retried on the next call
     * and null can be returned.
     */
    public String getName() {
        if (mName == null) {
            try {
                mName = NameCache.instance.getUserNickName(_SyncDocManager.instance.getTelecomLink().getCurrentUid());
            } catch (Exception e) {
                ;
            }
        }
        return mName;
    }

    /**
     * True when either number or peer name was never set; empty strings count as set.
     */
    public boolean isNull() {
        return mNumber == null || mPeerName == null;
    }

    @Override
    public String toString() {
        // Null fields print as the text null here, unlike the getters that substitute empty
        // strings.
        return mNumber + "-" + mJusCallNumber + "-" + mPeerName + "-" + mName + "-" + isCaller + "-" + isVideo;
    }

    public void setCaller(boolean iscaller) {
        this.isCaller = iscaller;
    }

    public void setVideo(boolean isvideo) {
        this.isVideo = isvideo;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setNumber(String number) {
        this.mNumber = number;
    }

    public void setPeerName(String peername) {
        this.mPeerName = peername;
    }

    public void setJusCallNumber(String jusCallNumber) {
        this.mJusCallNumber = jusCallNumber;
    }

    /**
     * Reads four strings, two bytes as booleans where any non-zero byte is true, then the start
     * time, mirroring writeToParcel; isFloatPermission is not part of the parcel.
     */
    protected P2PCommPeerInfo(Parcel in) {
        mNumber = in.readString();
        mJusCallNumber = in.readString();
        mPeerName = in.readString();
        mName = in.readString();
        isCaller = in.readByte() != 0;
        isVideo = in.readByte() != 0;
        voipStartMillis = in.readLong();
    }

    public static final Creator<P2PCommPeerInfo> CREATOR = new Creator<P2PCommPeerInfo>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public P2PCommPeerInfo createFromParcel(Parcel in) {
            return new P2PCommPeerInfo(in);
        }

        @Override
        public P2PCommPeerInfo[] newArray(int size) {
            return new P2PCommPeerInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mNumber);
        dest.writeString(mJusCallNumber);
        dest.writeString(mPeerName);
        dest.writeString(mName);
        dest.writeByte((byte) (isCaller ? 1 : 0));
        dest.writeByte((byte) (isVideo ? 1 : 0));
        dest.writeLong(voipStartMillis);
    }
}
