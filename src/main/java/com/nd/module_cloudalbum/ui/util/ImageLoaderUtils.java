/*
 * Loads an image URL into an ImageView through the Universal Image Loader singleton with the
 * shared albumOptionsRgb565 options.
 */
package com.nd.module_cloudalbum.ui.util;

import android.widget.ImageView;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Image loading of the album covers.
 */
public class ImageLoaderUtils {

    public ImageLoaderUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void displayImage(ImageView imageView, String url) {
        // The null listener is cast so the call resolves to the overload taking an
        // ImageLoadingListener.
        ImageLoader.getInstance().displayImage(url, imageView, ImageLoaderUtil.albumOptionsRgb565,
                (ImageLoadingListener) null);
    }
}
