/*
 * Rebuilds GroupMember objects from a Parcel by setting its package-visible fields directly. The
 * Creator methods forward to readGroupMember and newGroupMemberArray.
 */
package com.nd.module_cloudalbum.sdk.bean.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 群成员
 * 
 * 
 */
final class GroupMemberCreator implements Parcelable.Creator<GroupMember> {
    GroupMemberCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public GroupMember readGroupMember(Parcel ps) {
        // Reads follow writeToParcel's order. Because id is not parceled, a copy whose original
        // had createId called equals it only after createId runs again.
        GroupMember user = new GroupMember();
        user.gid = ps.readLong();
        user.uri = ps.readString();
        user.grade = ps.readInt();
        user.note = ps.readString();
        user.addType = ps.readInt();
        return user;
    }

    public GroupMember[] newGroupMemberArray(int size) {
        return new GroupMember[size];
    }

	@Override
	public GroupMember createFromParcel(Parcel source) {
		return readGroupMember(source);
	}

	@Override
	public GroupMember[] newArray(int size) {
		return newGroupMemberArray(size);
	}
}
