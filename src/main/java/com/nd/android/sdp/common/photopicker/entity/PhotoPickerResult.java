/*
 * Carries the picker's outcome, a list of file paths plus an original flag, as a Parcelable. The
 * fields are written and read in the same order, the path list and then one flag byte, and
 * PhotoPickerResultCreator calls the Parcel constructor to rebuild it.
 */
package com.nd.android.sdp.common.photopicker.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class PhotoPickerResult implements Parcelable {
    private ArrayList<String> pathList;
    private boolean original;

    protected PhotoPickerResult(Parcel in) {
        pathList = in.createStringArrayList();
        original = in.readByte() != 0;
    }

    public PhotoPickerResult(ArrayList<String> pathList,boolean original){
        this.original = original;
        this.pathList = pathList;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Never returns null and always returns a fresh copy, so callers cannot change the stored list
     * through it; a null field gives an empty list.
     */
    public ArrayList<String> getPathList() {
        return
                pathList == null ?
                        new ArrayList<>() : new ArrayList<>(pathList);
    }

    public boolean isOriginal() {
        return original;
    }

    public void setIsOriginal(boolean isOriginal) {
        original = isOriginal;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to it show up in getPathList
     * and writeToParcel.
     */
    public void setPathList(ArrayList<String> pathList) {
        this.pathList = pathList;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(pathList);
        dest.writeByte((byte) (original ? 1 : 0));
    }

    public static final Creator<PhotoPickerResult> CREATOR = new PhotoPickerResultCreator();

}
