/*
 * Recreates UserInfo objects from a Parcel. Both Creator methods only forward, to readUserInfo and
 * newUserInfoArray, so the order of field reads is fixed by the UserInfo constructor that takes
 * the Parcel.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

/**
 * UserInfo定义
 *
 */
final class UserInfoCreator implements Parcelable.Creator<UserInfo> {
    UserInfoCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public UserInfo readUserInfo(Parcel ps) {
        return new UserInfo(ps);
    }

    public UserInfo[] newUserInfoArray(int size) {
        return new UserInfo[size];
    }

	@Override
	public UserInfo createFromParcel(Parcel source) {
		return readUserInfo(source);
	}

	@Override
	public UserInfo[] newArray(int size) {
		return newUserInfoArray(size);
	}
}
