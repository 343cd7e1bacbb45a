/*
 * Conference member with uris and name that can cross process boundaries as a Parcelable; a member
 * whose two fields are both null counts as a system member. The parcel holds uris then name, and
 * isSystem is not written but worked out again on read.
 */
package com.nd.conference.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

public class ConfMember implements Parcelable {

    public String uris;
    public String name;
    public boolean isSystem = false;

    public ConfMember() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads in the same order as writeToParcel but leaves isSystem false; CREATOR builds members
     * through the no-arg constructor instead, so this path does not derive the flag.
     */
    protected ConfMember(Parcel in) {
        uris = in.readString();
        name = in.readString();
    }

    public ConfMember(String uris, String name) {
        this.uris = uris;
        this.name = name;
        if (null == uris && null == name) {
            this.isSystem = true;
        }
    }

    public static final Creator<ConfMember> CREATOR = new Creator<ConfMember>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public ConfMember createFromParcel(Parcel in) {
            ConfMember confMember = new ConfMember();
            confMember.uris = in.readString();
            confMember.name = in.readString();
            // Both fields null marks a system entry, as in the two-argument constructor; for
            // example (null, null) gives true and (null, "x") gives false.
            if (null == confMember.name && null == confMember.uris) {
                confMember.isSystem = true;
            } else {
                confMember.isSystem = false;
            }
            return confMember;
        }

        @Override
        public ConfMember[] newArray(int size) {
            return new ConfMember[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uris);
        dest.writeString(name);
    }
}
