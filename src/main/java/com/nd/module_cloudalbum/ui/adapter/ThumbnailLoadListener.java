/*
 * Reacts to a finished thumbnail load by replacing the loaded bitmap with a square crop whose side
 * is a third of the screen width; every other callback does nothing.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.view.View;
import android.widget.ImageView;

import com.nd.module_cloudalbum.ui.util.DisplayUtils;
import com.nd.module_cloudalbum.ui.util.ImageLoaderUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.assist.FailReason;

class ThumbnailLoadListener implements ImageLoaderUtil.ImageLoadingCallback {
    final ThumbnailWorksAdapter.ThumbnailViewHolder holder;

    ThumbnailLoadListener(ThumbnailWorksAdapter.ThumbnailViewHolder holder) {
        this.holder = holder;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        try {
            ImageView imageView = (ImageView) view;
            // Thumbnails fill a third of the screen width
            int width = DisplayUtils.getScreenWidth(view.getContext()) / 3;
            // extractThumbnail scales and centre-crops, so a 1080 px wide screen gives a 360 by
            // 360 bitmap whatever the source's aspect ratio.
            imageView.setImageBitmap(ThumbnailUtils.extractThumbnail(loadedImage, width, width));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, long current, long total) {
    }

    @Override
    public void onProgress(long progress, long max) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }
}
