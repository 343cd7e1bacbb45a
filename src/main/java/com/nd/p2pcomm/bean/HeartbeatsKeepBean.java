/*
 * Holds the single hid string returned when a heartbeat is kept alive, and parcels it as one
 * string so the CREATOR can rebuild it through the Parcel constructor.
 */
package com.nd.p2pcomm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 心跳包保持返回的hid值
 */
public class HeartbeatsKeepBean implements Parcelable {

    private String hid;

    public static final Creator<HeartbeatsKeepBean> CREATOR = new Creator<HeartbeatsKeepBean>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public HeartbeatsKeepBean createFromParcel(Parcel in) {
            return new HeartbeatsKeepBean(in);
        }

        @Override
        public HeartbeatsKeepBean[] newArray(int size) {
            return new HeartbeatsKeepBean[size];
        }
    };

    public HeartbeatsKeepBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads back the one string written by writeToParcel; hid stays null if it was never set
     * before parceling.
     */
    protected HeartbeatsKeepBean(Parcel in) {
        hid = in.readString();
    }

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hid);
    }
}
