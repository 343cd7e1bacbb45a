/*
 * Wraps one file path and an original flag as a Parcelable and is marked deprecated.
 */
package com.nd.android.sdp.common.photopicker.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

@Deprecated
public class Result implements Parcelable {
    private String path;
    private boolean original;

    /**
     * Reads the path and then the flag byte, matching the order in writeToParcel; changing one
     * side alone would misread every field after it.
     */
    protected Result(Parcel in) {
        path = in.readString();
        original = in.readByte() != 0;
    }

    public Result(String path,boolean original){
        this.original = original;
        this.path = path;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int describeContents() {
        return 0;
    }

    public String getPath() {
        return path;
    }

    public boolean isOriginal() {
        return original;
    }

    public void setIsOriginal(boolean isOriginal) {
        original = isOriginal;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeByte((byte) (original ? 1 : 0));
    }
    public static final Creator<Result> CREATOR = new ResultCreator();

}
