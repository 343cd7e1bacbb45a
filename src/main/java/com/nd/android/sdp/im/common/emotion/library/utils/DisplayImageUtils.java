/*
 * Displays an image through the shared Universal Image Loader singleton and, when loading
 * completes, replaces GIF files with an animated GifDrawable read from the disk cache. The public
 * overloads enable one retry and may pass null listeners. The private method forwards every event
 * to the caller's listener but handles completion first. If a completed image has no disk-cache
 * file while disk caching is on, it evicts the memory entry and loads again with the retry turned
 * off, which stops the recursion after one extra load.
 */
package com.nd.android.sdp.im.common.emotion.library.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.MemoryCacheUtil;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifDrawableBuilder;

public class DisplayImageUtils {

    public DisplayImageUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Displays without callbacks, with the retry enabled.
     */
    public static void displayImage(final ImageView pImageView, String pUri, final DisplayImageOptions pOptions) {
        displayImage(pImageView, pUri, pOptions, null, null);
    }

    public static void displayImage(final ImageView pImageView, String pUri, final DisplayImageOptions pOptions,
                                    final ImageLoadingListener pImageLoadingListener, final ImageLoadingProgressListener pProgressListener) {
        displayImage(pImageView, pUri, pOptions, pImageLoadingListener, pProgressListener, true);
    }

    /**
     * retryWithClearMemoryCache is true on the first call and false on the reload, which limits
     * each display to at most two loads.
     */
    private static void displayImage(final ImageView pImageView, final String pUrl, final DisplayImageOptions pOptions,
                                     final ImageLoadingListener pImageLoadingListener, final ImageLoadingProgressListener pProgressListener,
                                     final boolean retryWithClearMemoryCache) {
        ImageLoader.getInstance().displayImage(pUrl, pImageView, pOptions, new ImageLoadingListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (pImageLoadingListener != null) {
                    pImageLoadingListener.onLoadingStarted(imageUri, view);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (pImageLoadingListener != null) {
                    pImageLoadingListener.onLoadingFailed(imageUri, view, failReason);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The GIF check needs the cached file itself, because the decoded Bitmap holds
                // only a single frame.
                File imageFile = DiskCacheUtils.findInCache(imageUri, ImageLoader.getInstance().getDiskCache());
                if (imageFile == null || !imageFile.exists()) {
                    // Not in the disk cache: drop the memory-cached bitmap and load once more
                    if (retryWithClearMemoryCache && (pOptions == null || pOptions.isCacheOnDisk())) {
                        MemoryCacheUtil.removeFromCache(pUrl, ImageLoader.getInstance().getMemoryCache());
                        DisplayImageUtils.displayImage(pImageView, pUrl, pOptions, pImageLoadingListener, pProgressListener, false);
                        // On the retry path the listener hears from the second load instead.
                        return;
                    }
                    // Without a retry the listener is notified below with the bitmap as loaded.
                } else if (isGifFile(imageFile.getAbsolutePath())) {

                    try {
                        // Replacing the drawable after the loader has set the bitmap makes the
                        // view animate. If reading or decoding fails, including running out of
                        // memory, the static bitmap stays shown and completion is still reported.
                        GifDrawable gifDrawable = new GifDrawableBuilder().from(imageFile).build();
                        pImageView.setImageDrawable(gifDrawable);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch(OutOfMemoryError e) {
                        e.printStackTrace();
                    }

                }

                // Reached on every path except the retry, so each display reports completion to
                // the caller at most once.
                if (pImageLoadingListener != null) {
                    pImageLoadingListener.onLoadingComplete(imageUri, view, loadedImage);
                }
            }

            @Override
            public void onLoadingProgress(long current, long total) {
                if (pImageLoadingListener != null) {
                    pImageLoadingListener.onLoadingProgress(current, total);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                if (pImageLoadingListener != null) {
                    pImageLoadingListener.onLoadingCancelled(imageUri, view);
                }
            }
        }, pProgressListener);
    }

    /**
     * Compares the first three bytes with "gif", ignoring case, which matches the signature that
     * GIF files start with. An empty path, a missing file or a read error returns false. A file
     * shorter than three bytes leaves zero bytes in the array, which cannot match.
     */
    public static boolean isGifFile(String path) {
        InputStream is = null;
        boolean isGif = false;
        if (TextUtils.isEmpty(path))
            return isGif;

        try {
            is = new FileInputStream(path);

            byte[] format = new byte[3];
            is.read(format);
            isGif = new String(format).equalsIgnoreCase("gif");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return isGif;
    }

}
