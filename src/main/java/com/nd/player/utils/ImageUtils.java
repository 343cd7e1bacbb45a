/*
 * Shows images in ImageViews through the shared Universal Image Loader instance and adds GIF
 * playback on top. displayGifImage adapts an ImgLoadingLintener into the loader's listener types.
 * Both paths end in the private displayImage, which checks the disk-cache file of each completed
 * load. A file whose header reads as GIF replaces the shown bitmap with a GifDrawable that plays
 * once. If no cache file is found, the URL is evicted from the memory cache and loaded once more
 * before completion is reported.
 */
package com.nd.player.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nd.player.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.MemoryCacheUtil;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifDrawableBuilder;

/**
 * 图片加载或清除的工具类
 */
public class ImageUtils {

    /**
     * 图片加载的配置参数
     */
    public static final DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(null)
                    .showImageForEmptyUri(R.drawable.interactionplayer_img_failure)
                    .showImageOnFail(R.drawable.interactionplayer_img_failure)
                    .cacheOnDisk(true)
                    .cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .build();

    /**
     * 加载网络Gif图片
     *
     * @param view
     * @param imageUrl
     * @param imgLoadingLintener
     */
    public static void displayGifImage(final ImageView view, final String imageUrl, final ImgLoadingLintener imgLoadingLintener) {
        // Always uses mOptions, which caches in memory and on disk, so the disk-cache file needed
        // for the GIF check is normally present after a network load. Each callback is forwarded
        // only when a listener was given; a null listener still loads the image.
        displayImage(view, imageUrl, mOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingCancelled(String imageUri, View loadedView) {
                if (imgLoadingLintener != null) {
                    imgLoadingLintener.onLoadingCancelled(imageUri, loadedView);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View loadedView, Bitmap loadedBitmap) {
                if (imgLoadingLintener != null) {
                    // The original URL passed in is handed back as the extra last argument, beside
                    // the URI the loader reports.
                    imgLoadingLintener.onLoadingComplete(imageUri, loadedView, loadedBitmap, imageUrl);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View loadedView, FailReason failReason) {
                if (imgLoadingLintener != null) {
                    imgLoadingLintener.onLoadingFailed(imageUri, loadedView, failReason);
                }
            }

            @Override
            public void onLoadingProgress(long current, long total) {
                if (imgLoadingLintener != null) {
                    imgLoadingLintener.onLoadingProgress(current, total);
                }
            }

            @Override
            public void onLoadingStarted(String imageUri, View loadedView) {
                if (imgLoadingLintener != null) {
                    imgLoadingLintener.onLoadingStarted(imageUri, loadedView);
                }
            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View loadedView, int current, int total) {
                if (imgLoadingLintener != null) {
                    // The loader's int progress values widen to the long parameters of the
                    // interface.
                    imgLoadingLintener.onProgressUpdate(imageUri, loadedView, current, total);
                }
            }
        });
    }

    /**
     * 加载网络图片
     *
     * @param imageView               imageview
     * @param imageUri                url
     * @param options                 设置多个上下文相关的图像(DisplayImageOptions)
     * @param imageLoadingListener    监听器
     * @param imageLoadingProgressListener        监听图像加载进度
     */
    public static void displayImage(final ImageView imageView, final String imageUri, DisplayImageOptions options, final com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageLoadingListener, ImageLoadingProgressListener imageLoadingProgressListener) {
        // Public loads always allow one retry after clearing the memory-cache entry.
        displayImage(imageView, imageUri, options, imageLoadingListener, imageLoadingProgressListener, true);
    }

    /**
     * 加载网络图片
     *
     * @param imageView               imageview
     * @param imageUrl                url
     * @param options                 参数
     * @param imageLoadingListener    监听器
     * @param imageLoadingProgressListener        进度监听
     * @param retryWithClearMemoryCache 是否需要清除缓存
     */
    private static void displayImage(final ImageView imageView, final String imageUrl, final DisplayImageOptions options, final com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageLoadingListener, final ImageLoadingProgressListener imageLoadingProgressListener, final boolean retryWithClearMemoryCache) {
        // The wrapper listener forwards every callback unchanged except completion, which first
        // looks up the downloaded file to decide between GIF handling, a retry and plain
        // forwarding.
        ImageLoader.getInstance().displayImage(imageUrl, imageView, options
                , new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
                    @Override
                    public void onLoadingCancelled(String imageUri, View loadedView) {
                        if (imageLoadingListener != null) {
                            imageLoadingListener.onLoadingCancelled(imageUri, loadedView);
                        }
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View loadedView, Bitmap loadedBitmap) {
                        // The file is looked up by the URI the loader reports; this lookup is what
                        // finds GIF data, since the bitmap handed to the callback holds only a
                        // still image.
                        File file = DiskCacheUtils.findInCache(imageUri, ImageLoader.getInstance().getDiskCache());
                        if (file != null && file.exists()) {
                            // Non-GIF files skip this block and keep the bitmap the loader already
                            // set.
                            if (isGifFile(file.getAbsolutePath())) {
                                try {
                                    GifDrawable drawable = new GifDrawableBuilder()
                                            .from(file).build();
                                    // A loop count of 1 plays the animation a single time and then
                                    // stops on its last frame.
                                    drawable.setLoopCount(1);
                                    imageView.setImageDrawable(drawable);
                                } catch (IOException e) {
                                    // A failed read or out-of-memory while building the drawable
                                    // is only printed; the loader's bitmap stays shown and
                                    // completion is still forwarded below.
                                    e.printStackTrace();
                                } catch (OutOfMemoryError e) {
                                    e.printStackTrace();
                                }
                            }
                            if (imageLoadingListener != null) {
                                imageLoadingListener.onLoadingComplete(imageUri, loadedView, loadedBitmap);
                            }
                        } else if (retryWithClearMemoryCache) {
                            // Evicting the entry means the repeated load cannot complete straight
                            // from memory; passing false limits this to one retry, so at most two
                            // loads run per call.
                            MemoryCacheUtil.removeFromCache(imageUrl, ImageLoader.getInstance().getMemoryCache());
                            displayImage(imageView, imageUrl, options, imageLoadingListener, imageLoadingProgressListener, false);
                        } else if (imageLoadingListener != null) {
                            imageLoadingListener.onLoadingComplete(imageUri, loadedView, loadedBitmap);
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View loadedView, FailReason failReason) {
                        if (imageLoadingListener != null) {
                            imageLoadingListener.onLoadingFailed(imageUri, loadedView, failReason);
                        }
                    }

                    @Override
                    public void onLoadingProgress(long current, long total) {
                        if (imageLoadingListener != null) {
                            imageLoadingListener.onLoadingProgress(current, total);
                        }
                    }

                    @Override
                    public void onLoadingStarted(String imageUri, View loadedView) {
                        if (imageLoadingListener != null) {
                            imageLoadingListener.onLoadingStarted(imageUri, loadedView);
                        }
                    }
                }, imageLoadingProgressListener
        );
    }

    /**
     * check gif file, read the first three byte
     *
     * @param filePath File path
     * @return true: Gif file
     */
    public static boolean isGifFile(String filePath) {
        // Returns false for a null or empty path and for any exception while opening or reading.
        boolean result = false;
        InputStream is = null;
        if (!TextUtils.isEmpty(filePath)) {
            try {
                is = new FileInputStream(filePath);
                byte[] buffer = new byte[3];
                // GIF files start with the ASCII bytes GIF followed by a version; a file shorter
                // than three bytes leaves zero bytes in the buffer and does not match.
                is.read(buffer);
                String strFileType = new String(buffer);
                // The comparison ignores case, so a lower-case header also counts as GIF.
                result = strFileType.equalsIgnoreCase("gif");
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
        }
        return result;
    }

    /**
     * Callback set for displayGifImage: it merges the loader's loading and progress callbacks into
     * one interface and adds the original URL to onLoadingComplete.
     */
    public interface ImgLoadingLintener {

        void onLoadingCancelled(String imageUri, View loadedView);

        void onLoadingProgress(long current, long total);

        void onLoadingStarted(String imageUri, View loadedView);

        void onProgressUpdate(String imageUri, View loadedView, long current, long total);

        void onLoadingFailed(String imageUri, View loadedView, FailReason failReason);

        void onLoadingComplete(String imageUri, View loadedView, Bitmap loadedBitmap, String imageUrl);
    }
}
