/*
 * Drives the big photo screen's progress view from image loading callbacks, and reloads the image
 * into imageView once a load completes. Start and progress updates go to progressView. Failure,
 * completion and cancellation each call finishLoading with the same arguments.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.nd.android.sdp.im.common.lib.Utils;
import com.nd.module_cloudalbum.ui.util.CommonUtil2;
import com.nd.module_cloudalbum.ui.util.ImageLoaderUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;

class BigPhotoLoadListener implements ImageLoaderUtil.ImageLoadingCallback {
    final CloudalbumBigPhotoActivity activity;

    BigPhotoLoadListener(CloudalbumBigPhotoActivity activity) {
        super();
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        activity.progressView.startLoading();

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        activity.progressView.finishLoading(false, null);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // After a load completes, the photo's download URL is looked up in the image loader's disk
        // cache. A cached GIF file is displayed through the SDK call, and anything else is
        // displayed with the RGB565 options.
        activity.progressView.finishLoading(false, null);
        // 原图加载一次进行gif覆盖
        if (activity.photo != null && activity.photo.getImage() != null) {
            String url = CommonUtil2.getFileDownloadUrl(activity.photo.getImage().getSrc());
            if (!TextUtils.isEmpty(url)) {
                File file = DiskCacheUtils.findInCache(url, ImageLoader.getInstance().getDiskCache());
                // A file missing from the cache takes the else branch, so a URL not yet on disk is
                // loaded with the RGB565 failure options.
                if (file != null && Utils.isGifFile(file.getAbsolutePath())) {
                    ImageLoaderUtil.displayImageWithSdk(activity.imageView, url, null);
                } else {
                    ImageLoaderUtil.displayImageWithOptions(activity.imageView, url, ImageLoaderUtil.albumFailOptionsRgb565, null);
                }
            }
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        activity.progressView.finishLoading(false, null);
    }

    @Override
    public void onProgress(long pProgressPercent, long pCompletedSize) {

    }

    @Override
    public void onProgressUpdate(String pImageUri, View pView, long pCompletedSize, long pProgressPercent) {
        // A progress percent of zero or less is ignored, so the view only updates once there is
        // measurable progress.
        if (pProgressPercent > 0) {
            activity.progressView.updateProgress(pCompletedSize, pProgressPercent);
        }
    }
}
