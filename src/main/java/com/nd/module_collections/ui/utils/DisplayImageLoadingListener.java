/*
 * Adapts Universal Image Loader's loading events to ImageLoaderUtils2.ImageLoadingCallback for
 * displayImageWithOptions. Each event is forwarded to the callback method of the same meaning, and
 * a null callback turns every event into a no-op, so callers may pass none.
 */
package com.nd.module_collections.ui.utils;

import android.graphics.Bitmap;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class DisplayImageLoadingListener implements ImageLoadingListener {

    final ImageLoaderUtils2.ImageLoadingCallback callback;

    DisplayImageLoadingListener(ImageLoaderUtils2.ImageLoadingCallback callback) {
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

    @Override
    public void onLoadingProgress(long current, long total) {
        // The library's byte-level progress (current, total) goes to onProgress, separate from the
        // per-view onProgressUpdate that DisplayImageProgressListener forwards.
        if (callback != null) {
            callback.onProgress(current, total);
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        if (callback != null) {
            callback.onLoadingStarted(imageUri, view);
        }
    }
}
