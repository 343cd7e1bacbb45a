/*
 * Shared helpers for the emotion library: one static set of image display options, conversions
 * between dp and px, two ways to load an image into an ImageView, and a check for whether the
 * emotion mall component is present. displayImage goes through the library's own
 * EmotionImageLoader singleton. displayGifImage goes through DisplayImageUtils, which can swap in
 * an animated GifDrawable once the file is on disk. Both wrap the caller's ImgLoadingLintener in
 * Universal Image Loader listeners that forward each event only when that listener is non-null, so
 * null is an accepted argument.
 */
package com.nd.android.sdp.im.common.emotion.library.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.sdp.im.common.emotion.library.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.AppFactoryConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

public class CommonUtils {

    /**
     * Built once in the static block and shared by both display methods: transparent while
     * loading, an error picture for empty or failed URIs, caching in memory and on disk, RGB_565
     * bitmaps (two bytes a pixel instead of four for ARGB_8888), and exact scaling to the target
     * size.
     */
    public static final DisplayImageOptions mOptions;

    static {
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(android.R.color.transparent)
                .showImageForEmptyUri(R.drawable.general_picture_error)
                .showImageOnFail(R.drawable.general_picture_error)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .writeLog(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }

    public CommonUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Caller-side callback that merges the loading events and the progress updates into one
     * interface, so a caller implements a single object for both wrapped listeners.
     */
    public interface ImgLoadingLintener {
        void onLoadingCancelled(String imageUri, View view);

        void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

        void onLoadingFailed(String imageUri, View view, FailReason failReason);

        void onLoadingProgress(long current, long total);

        void onLoadingStarted(String imageUri, View view);

        void onProgressUpdate(String imageUri, View view, long current, long total);
    }

    /**
     * Multiplies by the display density and adds 0.5 before the int cast, so positive results
     * round to the nearest pixel instead of truncating. For example, 10 dp at density 1.5 gives
     * 15.5, which casts to 15, and 3 dp at density 1.5 gives 5.0, which casts to 5.
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Does the inverse of dip2px with the same rounding: 16 px at density 2.0 gives 8.5, which
     * casts to 8, and 17 px gives 9.0, which casts to 9.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Loads pUrl into pImageView with mOptions through EmotionImageLoader. That is a distinct
     * instance from the ImageLoader.getInstance() used by displayGifImage, so it works with its
     * own configuration.
     */
    public static void displayImage(final ImageView pImageView, final String pUrl, final ImgLoadingLintener pImgLoadingLintener) {

        EmotionImageLoader.getInstance().displayImage(pUrl, pImageView, mOptions, new ImageLoadingListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public void onLoadingCancelled(String imageUri, View view) {
                if(pImgLoadingLintener != null) {
                    pImgLoadingLintener.onLoadingCancelled(imageUri, view);
                }

            }

            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if(pImgLoadingLintener != null) {
                    pImgLoadingLintener.onLoadingComplete(imageUri, view, loadedImage);
                }

            }

            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if(pImgLoadingLintener != null) {
                    pImgLoadingLintener.onLoadingFailed(imageUri, view, failReason);
                }

            }

            public void onLoadingProgress(long current, long total) {
                if(pImgLoadingLintener != null) {
                    pImgLoadingLintener.onLoadingProgress(current, total);
                }

            }

            public void onLoadingStarted(String imageUri, View view) {
                if(pImgLoadingLintener != null) {
                    pImgLoadingLintener.onLoadingStarted(imageUri, view);
                }

            }
        }, new ImageLoadingProgressListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            // The int progress values are widened to long when passed to the caller's
            // onProgressUpdate.
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                if(pImgLoadingLintener != null) {
                    pImgLoadingLintener.onProgressUpdate(imageUri, view, current, total);
                }

            }
        });
    }

    /**
     * Uses the same forwarding as displayImage but routes the load through DisplayImageUtils.
     * After loading, that class checks the disk-cached file and shows an animated drawable if the
     * file is a GIF. It may also reload once, so the caller's callbacks come from whichever load
     * finishes.
     */
    public static void displayGifImage(final ImageView pImageView, final String pUrl, final ImgLoadingLintener pImgLoadingLintener) {
        DisplayImageUtils.displayImage(pImageView, pUrl, mOptions, new ImageLoadingListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public void onLoadingCancelled(String imageUri, View view) {
                if(pImgLoadingLintener != null) {
                    pImgLoadingLintener.onLoadingCancelled(imageUri, view);
                }

            }

            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if(pImgLoadingLintener != null) {
                    pImgLoadingLintener.onLoadingComplete(imageUri, view, loadedImage);
                }

            }

            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if(pImgLoadingLintener != null) {
                    pImgLoadingLintener.onLoadingFailed(imageUri, view, failReason);
                }

            }

            public void onLoadingProgress(long current, long total) {
                if(pImgLoadingLintener != null) {
                    pImgLoadingLintener.onLoadingProgress(current, total);
                }

            }

            public void onLoadingStarted(String imageUri, View view) {
                if(pImgLoadingLintener != null) {
                    pImgLoadingLintener.onLoadingStarted(imageUri, view);
                }

            }
        }, new ImageLoadingProgressListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                if(pImgLoadingLintener != null) {
                    pImgLoadingLintener.onProgressUpdate(imageUri, view, current, total);
                }

            }
        });
    }

    /**
     * If AppFactory has not been initialised yet, initialises it with a default config built from
     * the application context, so the component lookup can run on a cold start. It then returns
     * true only if a component is registered under the emotion mall id.
     */
    public static boolean hasEmotionMall(Context context) {
        if (!AppFactory.instance().isInited()) {
            AppFactoryConfig config = new AppFactoryConfig
                    .Builder(context.getApplicationContext())
                    .build();
            AppFactory.instance().init(config);
        }
        AppFactory appFactory = AppFactory.instance();
        if (appFactory.getComponent("com.nd.social.emotionmall") == null) {
            return false;
        }
        return true;
    }

}
