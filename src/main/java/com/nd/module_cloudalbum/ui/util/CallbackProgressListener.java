/*
 * Forwards per-image download progress to the callback's onProgressUpdate and does nothing when
 * the callback is null.
 */
package com.nd.module_cloudalbum.ui.util;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

final class CallbackProgressListener implements ImageLoadingProgressListener {

    final ImageLoaderUtil.ImageLoadingCallback callback;

    /* package */ CallbackProgressListener(ImageLoaderUtil.ImageLoadingCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
        if (callback != null) {
            callback.onProgressUpdate(imageUri, view, current, total);
        }
    }
}
