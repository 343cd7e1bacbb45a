/*
 * Loads images three ways: bound to an ImageView, reported to a CsImageLoadingListener, or
 * returned as a Bitmap by loadImageSync; init takes a configuration from
 * CsImageLoaderConfiguration.Builder, and per-URL methods give the disc cache file or remove
 * entries from disc or memory cache.
 */
package com.nd.smartcan.selfimageloader.core;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;

/** The image loader behind {@link com.nd.smartcan.selfimageloader.CsImageLoader}. */
public interface ICsImageLoader {

    void init(CsImageLoaderConfiguration configuration);

    boolean isInited();

    void displayImage(String url, ImageView imageView, CsDisplayImageOptions options, CsImageLoadingListener listener);

    void loadImage(String uri, CsDisplayImageOptions options, CsImageLoadingListener listener);

    void loadImage(String uri, CsImageLoadingListener listener);

    Bitmap loadImageSync(String url, CsTargetImageSize targetImageSize, CsDisplayImageOptions options);

    File getDiscCacheFile(String url, CsDisplayImageOptions options);

    boolean removeFromDiscCache(String url, CsDisplayImageOptions options);

    boolean removeFromMemCache(String url);
}
