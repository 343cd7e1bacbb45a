/*
 * Holds shared Universal Image Loader display presets and thin display helpers. Each helper picks
 * a preset or the caller's options. Where a callback is wanted, a helper wraps it in a matching
 * pair of listener adapters that relay loading and progress events. clearCache evicts one URL so
 * that the next display fetches it again.
 */
package com.nd.module_cloudalbum.ui.util;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.sdp.im.common.lib.Utils;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.ui.widget.CircleProcessor;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

public class ImageLoaderUtil {

    /**
     * Album thumbnails: the default icon shows while loading and the failure icon for an empty or
     * failed URI. Images are cached on disk and in memory, decoded as RGB_565 and scaled down
     * exactly to the target size.
     */
    public static final DisplayImageOptions albumOptionsRgb565 = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.cloudalbum_home_icon_default)
            .showImageForEmptyUri(R.drawable.cloudalbum_home_icon_default_failure)
            .showImageOnFail(R.drawable.cloudalbum_home_icon_default_failure)
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .writeLog(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .considerExifParams(true)
            .build();

    /**
     * Same as albumOptionsRgb565 except for ARGB_8888, which keeps alpha at 4 bytes per pixel
     * instead of 2. A 1000 by 1000 bitmap takes about 4 MB instead of 2 MB.
     */
    public static final DisplayImageOptions albumOptionsArgb8888 = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.cloudalbum_home_icon_default)
            .showImageForEmptyUri(R.drawable.cloudalbum_home_icon_default_failure)
            .showImageOnFail(R.drawable.cloudalbum_home_icon_default_failure)
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .writeLog(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .imageScaleType(ImageScaleType.EXACTLY)
            .considerExifParams(true)
            .build();

    /**
     * Sets no placeholder, empty-URI or failure drawable and no bitmapConfig, so the loader's
     * default config applies.
     */
    public static final DisplayImageOptions plainOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(null)
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .writeLog(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .considerExifParams(true)
            .build();

    /**
     * Like albumOptionsRgb565, but nothing shows while loading, and an empty URI gets the normal
     * default icon instead of the failure icon.
     */
    public static final DisplayImageOptions albumFailOptionsRgb565 = new DisplayImageOptions.Builder()
            .showImageOnLoading(null)
            .showImageForEmptyUri(R.drawable.cloudalbum_home_icon_default)
            .showImageOnFail(R.drawable.cloudalbum_home_icon_default_failure)
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .writeLog(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .considerExifParams(true)
            .build();

    /**
     * Circular-avatar preset: the default circle drawable covers the loading, empty and failed
     * states, and CircleProcessor is set as the pre-processor.
     */
    private static final DisplayImageOptions circleOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.contentservice_ic_circle_default)
            .showImageForEmptyUri(R.drawable.contentservice_ic_circle_default)
            .showImageOnFail(R.drawable.contentservice_ic_circle_default)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .preProcessor(new CircleProcessor())
            .considerExifParams(true)
            .build();

    /**
     * Full-image preset with its own loading and failed drawables, otherwise the same caching,
     * RGB_565 and scaling as the album presets.
     */
    public static final DisplayImageOptions imageLoadingOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.cloudalbum_image_loading)
            .showImageForEmptyUri(R.drawable.cloudalbum_image_failed)
            .showImageOnFail(R.drawable.cloudalbum_image_failed)
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .writeLog(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .considerExifParams(true)
            .build();

    public static void displayImage3(ImageView imageView, String icon) {
        // Casting null to ImageLoadingListener selects the listener overload of displayImage
        // without ambiguity.
        ImageLoader.getInstance().displayImage(icon, imageView, imageLoadingOptions, (ImageLoadingListener) null);
    }

    public static void displayImageWithCallback(ImageView view, String url, final ImageLoadingCallback callback) {
        // The callback may be null, because both adapters check it before each forward.
        ImageLoader.getInstance().displayImage(url, view, albumOptionsRgb565, new CallbackLoadingListener(callback), new CallbackProgressListener(callback));
    }

    public static void displayImageWithOptions(ImageView imageView, String url, DisplayImageOptions options, final ImageLoadingCallback callback) {
        ImageLoader.getInstance().displayImage(url, imageView, options, new OptionsLoadingListener(callback), new OptionsProgressListener(callback));
    }

    public static void clearCache(String url) {
        // Null or empty URLs are skipped; otherwise the entry is dropped from both the disk cache
        // and the memory cache.
        if (!TextUtils.isEmpty(url)) {
            DiskCacheUtils.removeFromCache(url, ImageLoader.getInstance().getDiskCache());
            MemoryCacheUtils.removeFromCache(url, ImageLoader.getInstance().getMemoryCache());
        }
    }

    public static void displayImageWithDefault(ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(url, imageView, albumOptionsRgb565, (ImageLoadingListener) null);
    }

    public static void displayImageWithSdk(ImageView imageView, String url, final ImageLoadingCallback callback) {
        // Routes through Utils.displayImage with the Sdk listener pair instead of calling
        // ImageLoader directly.
        Utils.displayImage(imageView, url, ImageLoaderUtil.albumOptionsRgb565, new SdkLoadingListener(callback), new SdkProgressListener(callback));
    }

    public static void displayImageWithOptionsSdk(ImageView imageView, String url, DisplayImageOptions options,
                                                  final ImageLoadingCallback callback) {
        // Unlike displayImageWithSdk, this calls ImageLoader directly with the caller's options.
        ImageLoader.getInstance().displayImage(url, imageView, options, new SdkOptionsLoadingListener(callback),
                new SdkOptionsProgressListener(callback));
    }

    public static void displayRoundImage(ImageView imageView, String icon) {
        ImageLoader.getInstance().displayImage(icon, imageView, albumOptionsArgb8888, (ImageLoadingListener) null);
    }

    /**
     * Receives events relayed by the adapters. Progress arrives twice: onProgressUpdate, with URI
     * and view, comes from the progress listeners, and onProgress, with counts only, comes from
     * the loading listeners.
     */
    public interface ImageLoadingCallback {

        void onLoadingStarted(String imageUri, View view);

        void onLoadingFailed(String imageUri, View view, FailReason failReason);

        void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

        void onLoadingCancelled(String imageUri, View view);

        void onProgressUpdate(String imageUri, View view, long current, long total);

        void onProgress(long progress, long total);
    }
}
