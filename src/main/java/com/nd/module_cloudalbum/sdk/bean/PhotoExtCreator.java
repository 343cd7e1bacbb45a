/*
 * Rebuilds PhotoExt from a Parcel by reading three parts in fixed order: a nested Photo, a
 * serialized PhotoInteraction and a typed list of Comment objects.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

final class PhotoExtCreator implements Parcelable.Creator<PhotoExt> {
    PhotoExtCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PhotoExt readPhotoExt(Parcel ps) {
        PhotoExt photoExt = new PhotoExt();
        photoExt.photo = ps.readParcelable(Photo.class.getClassLoader());
        // The cast throws ClassCastException if the serialized object is not a PhotoInteraction.
        photoExt.interaction = (PhotoInteraction) ps.readSerializable();

        // readTypedList fills a list the caller supplies, so an empty one must exist first. Each
        // element is built by Comment.CREATOR.
        photoExt.comment = new ArrayList<>();
        ps.readTypedList(photoExt.comment, Comment.CREATOR);

        return photoExt;
    }

    public PhotoExt[] newPhotoExtArray(int size) {
        return new PhotoExt[size];
    }

    @Override
    public PhotoExt createFromParcel(Parcel source) {
        return readPhotoExt(source);
    }

    @Override
    public PhotoExt[] newArray(int size) {
        return newPhotoExtArray(size);
    }
}
