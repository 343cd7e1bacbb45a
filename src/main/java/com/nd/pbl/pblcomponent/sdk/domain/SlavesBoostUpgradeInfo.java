/*
 * Carries the result of a guard upgrade request: whether it succeeded, plus the returned sid,
 * level, title and timing values in seconds. Jackson fills the fields from the JSON keys in each
 * @JsonProperty. The Parcelable methods let the object move between Android components, and the
 * Parcel constructor and writeToParcel form a pair whose order must stay matched.
 */
package com.nd.pbl.pblcomponent.sdk.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * <p>Title:Guard升级    </p>
 */
public class SlavesBoostUpgradeInfo implements Parcelable {

    /**
     * 0,升级失败 1，升级成功
     */
    @JsonProperty("success")
    private boolean success;
    /**
     * objectId
     */
    @JsonProperty("sid")
    private String sid;
    /**
     * guard level
     */
    @JsonProperty("level")
    private int level;
    /**
     * 标题
     */
    @JsonProperty("title")
    private String title;
    /**
     * 到达下一级所需时间
     */
    @JsonProperty("nextLevelTimeSecs")
    private long nextLevelTimeSecs;
    /**
     * 系统时间
     */
    @JsonProperty("serverTimeSecs")
    private long serverTimeSecs;
    /**
     * 可升级的秒数
     */
    @JsonProperty("upgradeSecs")
    private long upgradeSecs;


    protected SlavesBoostUpgradeInfo(Parcel in) {
        // The success flag is carried as a single byte. Any non-zero byte reads as true, and
        // writeToParcel only ever writes 1 or 0.
        success = in.readByte() != 0;
        // The sequence byte, string, int, string, long, long, long mirrors writeToParcel. Here
        // title comes after level, so this order must be checked against writeToParcel in this
        // class, not against the similar classes.
        sid = in.readString();
        level = in.readInt();
        title = in.readString();
        nextLevelTimeSecs = in.readLong();
        serverTimeSecs = in.readLong();
        upgradeSecs = in.readLong();
    }

    /**
     * Used for JSON binding; until set, success is false, level is 0 and the strings are null.
     */
    public SlavesBoostUpgradeInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Android uses this CREATOR to rebuild instances from a Parcel; newArray returns an array of
     * nulls of the requested size.
     */
    public static final Creator<SlavesBoostUpgradeInfo> CREATOR = new Creator<SlavesBoostUpgradeInfo>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public SlavesBoostUpgradeInfo createFromParcel(Parcel in) {
            return new SlavesBoostUpgradeInfo(in);
        }

        @Override
        public SlavesBoostUpgradeInfo[] newArray(int size) {
            return new SlavesBoostUpgradeInfo[size];
        }
    };

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getNextLevelTimeSecs() {
        return nextLevelTimeSecs;
    }

    public void setNextLevelTimeSecs(long nextLevelTimeSecs) {
        this.nextLevelTimeSecs = nextLevelTimeSecs;
    }

    public long getServerTimeSecs() {
        return serverTimeSecs;
    }

    public void setServerTimeSecs(long serverTimeSecs) {
        this.serverTimeSecs = serverTimeSecs;
    }

    public long getUpgradeSecs() {
        return upgradeSecs;
    }

    public void setUpgradeSecs(long upgradeSecs) {
        this.upgradeSecs = upgradeSecs;
    }

    @Override
    public int describeContents() {
        // Zero, because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // true becomes 1 and false becomes 0, which the != 0 test in the Parcel constructor turns
        // back into the same boolean.
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeString(sid);
        dest.writeInt(level);
        dest.writeString(title);
        dest.writeLong(nextLevelTimeSecs);
        dest.writeLong(serverTimeSecs);
        dest.writeLong(upgradeSecs);
    }
}
