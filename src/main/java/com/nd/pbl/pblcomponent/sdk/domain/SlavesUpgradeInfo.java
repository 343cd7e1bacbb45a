/*
 * Describes the outcome of a guard upgrade: sid, title, level, server and next-level times in
 * seconds, and a success flag. Jackson maps JSON keys to fields through @JsonProperty, and the
 * Parcelable methods carry the same six values across Android components. Here serverTimeSecs
 * comes before nextLevelTimeSecs and success is last, so the read and write order differs from the
 * other upgrade class and must be kept in step only within this file.
 */
package com.nd.pbl.pblcomponent.sdk.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * <p>Title:Guard升级 </p>
 */
public class SlavesUpgradeInfo implements Parcelable {


    @JsonProperty("sid")
    private String sid;
    @JsonProperty("title")
    private String title;
    @JsonProperty("level")
    private int level;
    @JsonProperty("serverTimeSecs")
    private long serverTimeSecs;
    @JsonProperty("nextLevelTimeSecs")
    private long nextLevelTimeSecs;

    @JsonProperty("success")
    private boolean success;


    /**
     * Reads in the order writeToParcel writes: two strings, an int, two longs, then one byte for
     * success. The two longs share a type, so swapping them on one side would not fail but would
     * silently exchange the server and next-level times.
     */
    protected SlavesUpgradeInfo(Parcel in) {
        sid = in.readString();
        title = in.readString();
        level = in.readInt();
        serverTimeSecs = in.readLong();
        nextLevelTimeSecs = in.readLong();
        // Any non-zero byte means true.
        success = in.readByte() != 0;
    }

    public SlavesUpgradeInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Android rebuilds instances through this CREATOR; createFromParcel delegates to the Parcel
     * constructor.
     */
    public static final Creator<SlavesUpgradeInfo> CREATOR = new Creator<SlavesUpgradeInfo>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public SlavesUpgradeInfo createFromParcel(Parcel in) {
            return new SlavesUpgradeInfo(in);
        }

        @Override
        public SlavesUpgradeInfo[] newArray(int size) {
            return new SlavesUpgradeInfo[size];
        }
    };

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getServerTimeSecs() {
        return serverTimeSecs;
    }

    public void setServerTimeSecs(long serverTimeSecs) {
        this.serverTimeSecs = serverTimeSecs;
    }

    public long getNextLevelTimeSecs() {
        return nextLevelTimeSecs;
    }

    public void setNextLevelTimeSecs(long nextLevelTimeSecs) {
        this.nextLevelTimeSecs = nextLevelTimeSecs;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public int describeContents() {
        // Zero, since no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sid);
        dest.writeString(title);
        dest.writeInt(level);
        dest.writeLong(serverTimeSecs);
        dest.writeLong(nextLevelTimeSecs);
        // Writes success last as 1 or 0, matching the final readByte in the Parcel constructor.
        dest.writeByte((byte) (success ? 1 : 0));
    }
}
