package com.nd.android.sdp.photoviewpager.longclick.pojo;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;

import rx.Observable;

/**
 * One entry of the menu shown on a long click on a picture.
 */
public interface ILongClickItem {
    Observable<Boolean> isAvailable(@NonNull Context context, @NonNull String url, @NonNull File srcFile, @Nullable Bitmap srcBitmap);

    String getLable(Context context);

    void onClick(@NonNull Context context, @NonNull String url, @NonNull File srcFile, @Nullable Bitmap srcBitmap);
}
