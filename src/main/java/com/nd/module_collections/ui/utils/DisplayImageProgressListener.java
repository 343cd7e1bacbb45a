/*
 * Progress half of the pair used by displayImageWithOptions: it forwards each update's image URI,
 * view, current and total counts to ImageLoadingCallback.onProgressUpdate, and does nothing when
 * the callback is null.
 */
package com.nd.module_collections.ui.utils;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

final class DisplayImageProgressListener implements ImageLoadingProgressListener {

    final ImageLoaderUtils2.ImageLoadingCallback callback;

    DisplayImageProgressListener(ImageLoaderUtils2.ImageLoadingCallback callback) {
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
        if (callback != null) {
            callback.onProgressUpdate(imageUri, view, current, total);
        }
    }
}
