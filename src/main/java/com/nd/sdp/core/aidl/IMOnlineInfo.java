/*
 * Carries one user's online state across a Binder boundary and reduces it to a single status code.
 * The Parcel constructor reads the uid, the platforms array and the push flag in the same order
 * that writeToParcel writes them.
 */
package com.nd.sdp.core.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

public class IMOnlineInfo implements Parcelable{
    public String uid;
    public boolean isIOsPushing;
    public int[] platforms;

    public IMOnlineInfo(){
    }

    protected IMOnlineInfo(Parcel in) {
        uid = in.readString();
        platforms = in.createIntArray();
        isIOsPushing = in.readByte() != 0;
        if (Boolean.FALSE) System.out.println(Hack.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(uid);
        parcel.writeIntArray(platforms);
        parcel.writeByte((byte) (isIOsPushing ? 1 : 0));

    }

    public static final Creator<IMOnlineInfo> CREATOR = new Creator<IMOnlineInfo>() {
        @Override
        public IMOnlineInfo createFromParcel(Parcel in) {
            return new IMOnlineInfo(in);
        }

        @Override
        public IMOnlineInfo[] newArray(int size) {
            return new IMOnlineInfo[size];
        }
    };

    /**
     * 0: nothing known (no uid); 1: online on some platform; 2: offline but reached by iOS push;
     * 3: offline.
     */
    public int getUserStatus() {
        // An empty uid counts the same as null, so uid "" gives 0 even when platforms are set.
        if (uid == null || uid.length() == 0) {
            return 0;
        }
        // A non-empty platforms array takes priority over the push flag. A null array and an empty
        // array both fall through, so uid "u", platforms {} and isIOsPushing true give 2.
        if (platforms != null && platforms.length > 0) {
            return 1;
        }
        return isIOsPushing ? 2 : 3;
    }
}
