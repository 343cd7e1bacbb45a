/*
 * Holds the settings for one image-crop request and carries them between Android components as a
 * Parcelable. The Context constructor fills in defaults: a 1:1 aspect ratio, 720×720 JPEG output
 * saved to a file rather than returned as data, and a uri taken from CropHelper. The Parcel
 * constructor and writeToParcel must handle the same fields in the same order. A small map lets
 * callers swap one string resource id for another, and getString resolves lookups through it.
 */
package com.nd.sdp.star.starmodule.util.cropPhoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.StringRes;

import java.util.HashMap;

/**
 * 剪切图片参数
 */

public class CropParams implements Parcelable{

    public static final String CROP_TYPE = "image/*"; //原类型
    public static final String OUTPUT_FORMAT = Bitmap.CompressFormat.JPEG.toString();//输出文件格式
    public static final int DEFAULT_OUTPUT = 720;
    public static final int DEFAULT_ASPECT = 1;

    public String type;//原类型
    public Uri uri; //剪切图片Uri
    public String outputFormat;//输出文件格式
    public int outputX;//输出图片x轴方向分辨率
    public int outputY;//输出图片y轴方向分辨率
    public String crop;//默认为true表示显示可编辑框
    public boolean returnData;//默认为false直接保存到文件
    public boolean scale;//是否在返回的图形之后维护相框外部的区域，通常为true。视觉上有差别缩放到适应输出图片的size
    public boolean scaleUpIfNeeded;//是否放大图片去尽可能框架来适合图片区域
    public boolean noFaceDetection;//默认为true不使用
    public int aspectX;//输出相框宽高比 比如1:1
    public int aspectY;

    /**
     * Maps a string resource id to the id that should be used instead of it; it is empty until
     * setString is called.
     */
    private HashMap<Integer, Integer> stringMap = new HashMap<>();

    public CropParams (Context activity) {
        uri = CropHelper.buildUri(activity);
        type = CROP_TYPE;
        outputFormat = OUTPUT_FORMAT;
        crop = "true";
        scale = true;
        returnData = false;
        noFaceDetection = true;
        scaleUpIfNeeded = true;
        aspectX = DEFAULT_ASPECT;
        aspectY = DEFAULT_ASPECT;
        outputX = DEFAULT_OUTPUT;
        outputY = DEFAULT_OUTPUT;
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering, adding or removing
     * a field on only one side makes every later read pick up the wrong bytes.
     */
    protected CropParams(Parcel in) {
        uri = in.readParcelable(Uri.class.getClassLoader());
        type = in.readString();
        outputFormat = in.readString();
        crop = in.readString();
        scale = in.readByte() != 0;
        returnData = in.readByte() != 0;
        noFaceDetection = in.readByte() != 0;
        scaleUpIfNeeded = in.readByte() != 0;
        aspectX = in.readInt();
        aspectY = in.readInt();
        outputX = in.readInt();
        outputY = in.readInt();
        // The whole map travels as one Serializable, so the unchecked cast depends on
        // writeToParcel having written a HashMap of Integer to Integer.
        stringMap = (HashMap<Integer, Integer>) in.readSerializable();
    }

    public static final Creator<CropParams> CREATOR = new Creator<CropParams>() {
        @Override
        public CropParams createFromParcel(Parcel in) {
            return new CropParams(in);
        }

        @Override
        public CropParams[] newArray(int size) {
            return new CropParams[size];
        }
    };

    public int getString(@StringRes int key) {
        // Falls back to the key itself. After setString(a, b), getString(a) returns b; for any id
        // never set, getString(c) returns c unchanged.
        return stringMap.containsKey(key) ? stringMap.get(key) : key;
    }

    public void setString(@StringRes int key, @StringRes int value) {
        stringMap.put(key, value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the uri with flags 0 rather than passing on the caller's flags.
        dest.writeParcelable(uri, 0);
        dest.writeString(type);
        dest.writeString(outputFormat);
        dest.writeString(crop);
        dest.writeByte((byte) (scale ? 1 : 0));
        dest.writeByte((byte) (returnData ? 1 : 0));
        dest.writeByte((byte) (noFaceDetection ? 1 : 0));
        dest.writeByte((byte) (scaleUpIfNeeded ? 1 : 0));
        dest.writeInt(aspectX);
        dest.writeInt(aspectY);
        dest.writeInt(outputX);
        dest.writeInt(outputY);
        dest.writeSerializable(stringMap);
    }
}
