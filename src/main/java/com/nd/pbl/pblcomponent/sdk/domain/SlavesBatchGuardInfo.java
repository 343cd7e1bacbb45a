/*
 * Holds one guard entry from a batch query. Jackson fills it from the JSON keys named in each
 * @JsonProperty, and it is passed between Android components as a Parcelable. A Parcel carries no
 * field names, so the Parcel constructor and writeToParcel must handle the six fields in the same
 * order and with the same types. All times are kept as seconds in long fields.
 */
package com.nd.pbl.pblcomponent.sdk.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * <p>Title:批量查询Guard详情  </p>
 */
public class SlavesBatchGuardInfo implements Parcelable {


    /**
     * objectId("sid")
     */
    @JsonProperty("sid")
    private String sid;
    /**
     * 对象标题
     */
    @JsonProperty("title")
    private String title;
    /**
     * guard等级
     */
    @JsonProperty("level")
    private int level;
    /**
     * 到达下一级的时间
     */
    @JsonProperty("nextLevelTimeSecs")
    private long nextLevelTimeSecs;
    /**
     * 当前系统时间
     */
    @JsonProperty("serverTimeSecs")
    private long serverTimeSecs;
    /**
     * 共经历的时间
     */
    @JsonProperty("realTotalSecs")
    private long realTotalSecs;


    /**
     * Reads fields in exactly the order writeToParcel writes them: two strings, an int, then three
     * longs. A new field must go at the same position in both methods, or every later value is
     * read from the wrong bytes. The three longs share a type, so reordering only one side would
     * not fail; it would silently swap the time values.
     */
    protected SlavesBatchGuardInfo(Parcel in) {
        sid = in.readString();
        title = in.readString();
        level = in.readInt();
        nextLevelTimeSecs = in.readLong();
        serverTimeSecs = in.readLong();
        realTotalSecs = in.readLong();
    }

    /**
     * No-argument constructor Jackson can use before setting fields; any key missing from the JSON
     * leaves its field at the default, null for strings and zero for numbers.
     */
    public SlavesBatchGuardInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Android reads this public static CREATOR to rebuild instances from a Parcel.
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates an array
     * of nulls of the given size.
     */
    public static final Creator<SlavesBatchGuardInfo> CREATOR = new Creator<SlavesBatchGuardInfo>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public SlavesBatchGuardInfo createFromParcel(Parcel in) {
            return new SlavesBatchGuardInfo(in);
        }

        @Override
        public SlavesBatchGuardInfo[] newArray(int size) {
            return new SlavesBatchGuardInfo[size];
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

    public long getRealTotalSecs() {
        return realTotalSecs;
    }

    public void setRealTotalSecs(long realTotalSecs) {
        this.realTotalSecs = realTotalSecs;
    }

    @Override
    public int describeContents() {
        // Zero, since no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null sid or title is written as a null string and read back as null by readString in
        // the Parcel constructor.
        dest.writeString(sid);
        dest.writeString(title);
        dest.writeInt(level);
        dest.writeLong(nextLevelTimeSecs);
        dest.writeLong(serverTimeSecs);
        dest.writeLong(realTotalSecs);
    }
}
