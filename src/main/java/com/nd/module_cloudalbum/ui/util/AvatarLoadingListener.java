/*
 * Retries a failed avatar load with the default image. When Universal Image Loader reports a
 * failure for the same URI this listener was built with, it redisplays the owning
 * AvatarSubscriber's imageUri with the same display options. It ignores every other loading event.
 */
package com.nd.module_cloudalbum.ui.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class AvatarLoadingListener implements ImageLoadingListener {

    final AvatarSubscriber subscriber;
    final String uri;

    /* package */ AvatarLoadingListener(AvatarSubscriber subscriber, String uri) {
        this.subscriber = subscriber;
        this.uri = uri;
    }

    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        // The URI check skips failures reported for other requests. The retry is started without a
        // listener, so if the default image also fails, no further retry is triggered.
        if (uri.equals(s) && view != null) {
            ImageLoader.getInstance().displayImage(subscriber.imageUri, (ImageView) view, subscriber.displayOptions);
        }
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {

    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }

    @Override
    public void onLoadingProgress(long current, long total) {

    }
}
