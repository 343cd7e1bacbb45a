/*
 * Holds the search-result details of one group and carries them between components as a Parcel.
 * writeToParcel and the Parcel constructor must handle the same six fields in the same order: gid,
 * name, introduction, memberCount, requestPolicy, joined. Changing one without the other shifts
 * every later value read back. CREATOR is the GroupDetailCreator that Android looks up when
 * reading this type from a Parcel.
 */
package com.nd.module_im.group.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The details of a group found by a search, as shown before the user joins it.
 */
public class GroupDetailForSearch implements Parcelable {
    public static final Parcelable.Creator<GroupDetailForSearch> CREATOR = new GroupDetailCreator();

    private long gid;
    private String name;
    private String introduction;
    private int memberCount;
    /**
     * Raw int form of the join policy, not the enum, so it is written to the Parcel as is.
     */
    private int requestPolicy;
    private boolean joined;

    public GroupDetailForSearch() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    GroupDetailForSearch(Parcel source) {
        gid = source.readLong();
        name = source.readString();
        introduction = source.readString();
        memberCount = source.readInt();
        requestPolicy = source.readInt();
        // joined travels as an int, 1 for true and 0 for false; on reading, any non-zero int
        // counts as true.
        joined = source.readInt() != 0;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(gid);
        dest.writeString(name);
        dest.writeString(introduction);
        dest.writeInt(memberCount);
        dest.writeInt(requestPolicy);
        // Must stay last, matching the final read in the Parcel constructor.
        dest.writeInt(joined ? 1 : 0);
    }

    public long getGid() {
        return gid;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getRequestPolicy() {
        return requestPolicy;
    }

    public void setRequestPolicy(int requestPolicy) {
        this.requestPolicy = requestPolicy;
    }

    public boolean isJoined() {
        return joined;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }
}
