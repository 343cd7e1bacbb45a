/*
 * Rebuilds GroupDetailForSearch objects and typed arrays from a Parcel, which is what Android's
 * Parcelable mechanism expects of a creator.
 */
package com.nd.module_im.group.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

final class GroupDetailCreator implements Parcelable.Creator<GroupDetailForSearch> {
    GroupDetailCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public GroupDetailForSearch createFromParcel(Parcel source){
         return new GroupDetailForSearch(source);
    }

    @Override
    public GroupDetailForSearch[] newArray(int i){
         // Returns an array of length i with every slot null, for the framework to fill in.
         return new GroupDetailForSearch[i];
    }
}
