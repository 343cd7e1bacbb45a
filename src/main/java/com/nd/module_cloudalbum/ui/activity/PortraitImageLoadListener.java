/*
 * Drives the single-photo activity's loading view from image-loading callbacks. Starting a load
 * begins the loading display, and progress updates are forwarded only when the total is positive.
 * Completion, failure and cancellation all end the display with the same arguments, so the view
 * cannot tell them apart. The separate onProgress callback is ignored.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nd.module_cloudalbum.ui.util.ImageLoaderUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * 单张照片加载进度回调
 */
class PortraitImageLoadListener implements ImageLoaderUtil.ImageLoadingCallback {
    final CloudalbumPortraitActivity activity;

    PortraitImageLoadListener(CloudalbumPortraitActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onProgress(long current, long total) {
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        this.activity.loadingView.startLoading();
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, long current, long total) {
        // A total of zero or less is skipped, so the loading view never gets a zero or negative
        // total; for example, current 50 with total 0 is dropped, while 50 of 200 is passed on.
        if (total > 0) {
            this.activity.loadingView.updateProgress(current, total);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        this.activity.loadingView.finishLoading(false, null);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        this.activity.loadingView.finishLoading(false, null);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        this.activity.loadingView.finishLoading(false, null);
    }
}
