/*
 * Enum singleton around the shared Universal Image Loader: init configures it once from the app
 * context, and getPicDiskCache maps a url to a local file.
 */
package com.nd.android.sdp.common.photoviewpager.iml;

import com.nd.smartcan.datalayer.manager.SdkManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

/**
 * Makes sure Universal Image Loader is set up (disk cache on) before the viewer uses it.
 */
public enum ImageLoaderIniter {
    INSTANCE;

    public void init() {
        ImageLoader loader = ImageLoader.getInstance();
        // The configuration is built only on the first call, and later calls leave it alone.
        if (!loader.isInited()) {
            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
            loader.init(new ImageLoaderConfiguration.Builder(SdkManager.sharedManager().getApp())
                    .defaultDisplayImageOptions(options).build());
        }
    }

    public File getPicDiskCache(String url) {
        if (url == null) {
            return null;
        }
        if (url.startsWith("file://")) {
            return new File(url.substring("file://".length()));
        }
        // The disk cache is only reachable after init, so it is called first on every lookup.
        init();
        return ImageLoader.getInstance().getDiskCache().get(url);
    }
}
