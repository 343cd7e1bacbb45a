/*
 * Adapts Universal Image Loader loading events to an ImageLoaderUtil.ImageLoadingCallback for
 * displayImageWithCallback, forwarding each event with its arguments unchanged. Every forward is
 * guarded, so a null callback simply silences the events instead of throwing.
 */
package com.nd.module_cloudalbum.ui.util;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class CallbackLoadingListener implements ImageLoadingListener {

    /**
     * May be null; set once at construction and checked before each call.
     */
    final ImageLoaderUtil.ImageLoadingCallback callback;

    /* package */ CallbackLoadingListener(ImageLoaderUtil.ImageLoadingCallback callback) {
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
     * The loader's progress goes to the callback's onProgress with the same two counts. URI-tagged
     * progress arrives separately through CallbackProgressListener and onProgressUpdate.
     */
    @Override
    public void onLoadingProgress(long current, long total) {
        if (callback != null) {
            callback.onProgress(current, total);
        }
    }
}
