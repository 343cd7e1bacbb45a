/*
 * Receives the resolved avatar URL from AvatarFetcher and shows it in its ImageView, attaching an
 * AvatarLoadingListener that switches to imageUri if that load fails.
 */
package com.nd.module_cloudalbum.ui.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import rx.Subscriber;

final class AvatarSubscriber extends Subscriber<String> {

    final ImageView imageView;
    final DisplayImageOptions displayOptions;
    /**
     * Default drawable URI that AvatarLoadingListener displays after the resolved avatar fails to
     * load.
     */
    final String imageUri;

    /* package */ AvatarSubscriber(ImageView imageView, DisplayImageOptions displayOptions, String imageUri) {
        this.imageView = imageView;
        this.displayOptions = displayOptions;
        this.imageUri = imageUri;
    }

    @Override
    public void onNext(String avatarUrl) {
        displayAvatar(avatarUrl);
    }

    @Override
    public void onCompleted() {
    }

    /**
     * Errors are dropped and nothing touches the ImageView.
     */
    @Override
    public void onError(Throwable t) {
    }

    public void displayAvatar(String path) {
        ImageLoader.getInstance().displayImage(path, imageView, displayOptions, new AvatarLoadingListener(this, path));
    }
}
