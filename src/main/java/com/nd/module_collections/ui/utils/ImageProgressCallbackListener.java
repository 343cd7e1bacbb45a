/*
 * Progress listener for displayImageWithCallback that hands each update's URI, view, completed and
 * total counts to ImageLoadingCallback.onProgressUpdate; with a null callback the updates are
 * dropped.
 */
package com.nd.module_collections.ui.utils;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

final class ImageProgressCallbackListener implements ImageLoadingProgressListener {

    final ImageLoaderUtils2.ImageLoadingCallback callback;

    ImageProgressCallbackListener(ImageLoaderUtils2.ImageLoadingCallback callback) {
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int complete, int total) {
        if (callback != null) {
            callback.onProgressUpdate(imageUri, view, complete, total);
        }
    }
}
