/*
 * Passes per-image progress to the callback's onProgressUpdate for displayImageWithOptions and
 * does nothing when the callback is null.
 */
package com.nd.module_cloudalbum.ui.util;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

final class OptionsProgressListener implements ImageLoadingProgressListener {

    final ImageLoaderUtil.ImageLoadingCallback callback;

    /* package */ OptionsProgressListener(ImageLoaderUtil.ImageLoadingCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
        // The int counts are widened to the callback's long parameters.
        if (callback != null) {
            callback.onProgressUpdate(imageUri, view, current, total);
        }
    }
}
