package com.nd.schoollife.common.image;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * Image loading options of the forum.
 */
public class ImageLoaderOptions {

    public ImageLoaderOptions() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** a listener that takes no action on progress */
    public static ImageLoadingProgressListener getProgressListener() {
        return new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
            }
        };
    }
}
