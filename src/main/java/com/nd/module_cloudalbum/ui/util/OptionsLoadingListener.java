/*
 * Relays Universal Image Loader loading events to an ImageLoaderUtil.ImageLoadingCallback for
 * displayImageWithOptions, passing each event's arguments through unchanged. Every forward is
 * guarded, so a null callback just silences the events instead of throwing.
 */
package com.nd.module_cloudalbum.ui.util;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class OptionsLoadingListener implements ImageLoadingListener {

    /**
     * May be null; set once at construction and checked before each call.
     */
    final ImageLoaderUtil.ImageLoadingCallback callback;

    /* package */ OptionsLoadingListener(ImageLoaderUtil.ImageLoadingCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        if (callback != null) {
            callback.onLoadingStarted(imageUri, view);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (callback != null) {
            callback.onLoadingFailed(imageUri, view, failReason);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (callback != null) {
            callback.onLoadingComplete(imageUri, view, loadedImage);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        if (callback != null) {
            callback.onLoadingCancelled(imageUri, view);
        }
    }

    /**
     * The loader's progress maps to the callback's onProgress with the same two counts. URI-tagged
     * progress arrives separately through OptionsProgressListener.
     */
    @Override
    public void onLoadingProgress(long progress, long total) {
        if (callback != null) {
            callback.onProgress(progress, total);
        }
    }
}
