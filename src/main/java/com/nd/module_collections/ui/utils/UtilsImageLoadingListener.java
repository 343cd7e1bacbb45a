/*
 * Loading-event adapter for displayImageUtils, which loads through Utils.displayImage. It
 * implements the ImageLoadingListener from the library's core.assist package rather than
 * core.listener. It forwards each event to the matching ImageLoadingCallback method and ignores
 * events when the callback is null.
 */
package com.nd.module_collections.ui.utils;

import android.graphics.Bitmap;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

final class UtilsImageLoadingListener implements ImageLoadingListener {

    final ImageLoaderUtils2.ImageLoadingCallback callback;

    UtilsImageLoadingListener(ImageLoaderUtils2.ImageLoadingCallback callback) {
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        if (callback != null) {
            callback.onLoadingCancelled(imageUri, view);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (callback != null) {
            callback.onLoadingComplete(imageUri, view, loadedImage);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (callback != null) {
            callback.onLoadingFailed(imageUri, view, failReason);
        }
    }

    /**
     * Byte progress is sent to onProgress; per-view progress arrives through
     * UtilsImageProgressListener instead.
     */
    @Override
    public void onLoadingProgress(long visitedLen, long totalLen) {
        if (callback != null) {
            callback.onProgress(visitedLen, totalLen);
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        if (callback != null) {
            callback.onLoadingStarted(imageUri, view);
        }
    }
}
