/*
 * Maps the two image sizes to an int code and a lowercase name, and converts either form back to a
 * constant. Lookup by int falls back to SMALL, while lookup by name returns null when nothing
 * matches.
 */
package com.nd.module_cloudalbum.sdk.enumConst;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

public enum ImageSize {
    SMALL(1, "small"),
    ORIGIN(2, "origin");

    private int mValue;
    private String mStringValue;

    ImageSize(int value, @NonNull String strValue) {
        this.mValue = value;
        this.mStringValue = strValue;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getValue() {
        return mValue;
    }

    public String getTypeString() {
        return mStringValue;
    }

    /**
     * Scans values() comparing the int code; any code other than 1 or 2 yields SMALL rather than
     * null, so getType(3) returns SMALL.
     */
    public static ImageSize getType(int value) {
        ImageSize[] _ImageSizeArray = ImageSize.values();
        for (ImageSize _ImageSize : _ImageSizeArray) {
            if (_ImageSize.mValue == value) {
                return _ImageSize;
            }
        }

        return ImageSize.SMALL;
    }

    /**
     * Null or empty input and any unmatched name return null; equals is case-sensitive, so
     * "origin" gives ORIGIN but "Origin" gives null.
     */
    public static ImageSize getTypeByString(String value) {
        if (!TextUtils.isEmpty(value)) {
            ImageSize[] _ImageSizeArray = ImageSize.values();
            for (ImageSize _ImageSize : _ImageSizeArray) {
                if (_ImageSize.mStringValue.equals(value)) {
                    return _ImageSize;
                }
            }
        }

        return null;
    }
}
