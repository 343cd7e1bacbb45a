package com.nd.module_im.im.widget;

import android.widget.ImageView;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * Image loader of the chat pictures, kept apart from the app's shared loader so the chat's cache
 * and task queue do not crowd out the rest.
 */
public class ChatImageLoader extends ImageLoader {
    private static volatile ChatImageLoader sInstance;

    protected ChatImageLoader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ChatImageLoader getInstance() {
        if (sInstance == null) {
            synchronized (ChatImageLoader.class) {
                if (sInstance == null) {
                    sInstance = new ChatImageLoader();
                }
            }
        }
        return sInstance;
    }

    /**
     * Shows the picture of uri; key names the picture when the uri changes but the picture does
     * not (a local file replaced by its uploaded url): an empty uri falls back to the key.
     */
    public void displayImage(String uri, String key, ImageView imageView, DisplayImageOptions options) {
        displayImage(uri, key, imageView, options, null);
    }

    public void displayImage(String uri, String key, ImageView imageView, DisplayImageOptions options,
                             ImageLoadingListener listener) {
        displayImage(uri == null || uri.length() == 0 ? key : uri, imageView, options, listener);
    }

    public static void displayImage(ImageView imageView, String uri, DisplayImageOptions options) {
        getInstance().displayImage(uri, imageView, options);
    }

    public static void displayImage(ImageView imageView, String uri, DisplayImageOptions options,
                                    ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
        getInstance().displayImage(uri, imageView, options, listener, progressListener);
    }
}
