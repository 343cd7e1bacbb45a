/*
 * Image-loading callback for the photo viewer fragment that drives its loading indicator and, once
 * the first image is in, loads the full picture. Start begins the indicator; failure, cancel and
 * completion all finish it the same way, and progress is forwarded only with a positive total. On
 * completion it builds the download URL of the photo's source, checks the image loader's disk
 * cache for it, and picks the display path by file type.
 */
package com.nd.module_cloudalbum.ui.fragments;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.nd.module_cloudalbum.ui.util.CommonUtil2;
import com.nd.module_cloudalbum.ui.util.ImageLoaderUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;

class ScanImageLoadListener implements ImageLoaderUtil.ImageLoadingCallback {

    final CloudalbumScanPhotoFragment fragment;

    ScanImageLoadListener(CloudalbumScanPhotoFragment fragment) {
        this.fragment = fragment;
        // never executed; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        fragment.loading.startLoading();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        fragment.loading.finishLoading(false, null);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        fragment.loading.finishLoading(false, null);
        //再加载原图(如果加载完成图， 没有异常）
        if (fragment.photo == null || fragment.photo.getImage() == null) {
            return;
        }
        String filePath = CommonUtil2.getFileDownloadUrl(fragment.photo.getImage().getSrc());
        if (!TextUtils.isEmpty(filePath)) {
            // findInCache gives null when the file is not on disk; that case, like any non-GIF
            // file, goes through the albumFailOptionsRgb565 options path.
            File imageFile = DiskCacheUtils.findInCache(filePath, ImageLoader.getInstance().getDiskCache());
            // cached GIFs are displayed through the SDK loader
            if (imageFile != null && com.nd.android.sdp.im.common.lib.Utils.isGifFile(imageFile.getAbsolutePath())) {
                ImageLoaderUtil.displayImageWithSdk(fragment.photoView, filePath, null);
            } else {
                ImageLoaderUtil.displayImageWithOptions(fragment.photoView, filePath, ImageLoaderUtil.albumFailOptionsRgb565, null);
            }
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        fragment.loading.finishLoading(false, null);
    }

    @Override
    public void onProgress(long current, long total) {
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, long current, long total) {
        // A zero or negative total is skipped, so the indicator is never given progress without a
        // size to measure it against.
        if (total > 0) {
            fragment.loading.updateProgress(current, total);
        }
    }
}
