/*
 * Wraps Universal Image Loader display calls so failures are logged instead of thrown; display
 * options come from ContentServiceAvatarManager.
 */
package com.nd.im.module_tm.ui.util;

import android.util.Log;
import android.widget.ImageView;

import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.im.module_tm.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public final class ImageLoaderUtils2 {

    /**
     * useBuildInIcon has no effect; the first argument passed on is always false.
     */
    public static DisplayImageOptions getDisplayOptions(int defaultImageResId, boolean useBuildInIcon) {
        return  ContentServiceAvatarManager.getDisplayOptions(false, defaultImageResId);
    }

    /**
     * The catch here covers building the options; displayImageWithOptions already catches errors
     * from the display call.
     */
    public static void displayImage2(String url, ImageView imageView, int defaultImage, ImageLoadingListener listener) {
        try {
            DisplayImageOptions options = getDisplayOptions(defaultImage, true);
            displayImageWithOptions(url, imageView, options, listener);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("TmImageLoaderUtils", e.toString());
        }

    }

    public static void displayImageWithOptions(String url, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener) {
        try {
            ImageLoader.getInstance().displayImage(url, imageView, options, listener);
        } catch (Exception e) {
            Log.e("TmImageLoaderUtils", "displayeImage error : " + e.toString());
        }
    }

    public static void displayDefaultImage(String url, ImageView imageView, ImageLoadingListener listener) {
        try {
            // Uses the module's default file image as the placeholder.
            DisplayImageOptions options = getDisplayOptions(R.drawable.tm_msg_file_image_default, true);
            displayImageWithOptions(url, imageView, options, listener);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("TmImageLoaderUtils", e.toString());
        }

    }

}
