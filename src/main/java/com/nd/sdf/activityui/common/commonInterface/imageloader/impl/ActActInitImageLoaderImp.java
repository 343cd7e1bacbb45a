/*
 * Sets up the global Universal Image Loader singleton for the module. It first makes sure the
 * cache directory exists, then builds a configuration and passes it to ImageLoader.init. Any
 * failure along the way is only printed.
 */
package com.nd.sdf.activityui.common.commonInterface.imageloader.impl;

import android.content.Context;

import com.nd.sdf.activityui.common.commonInterface.imageloader.IActInitImageLoader;
import com.nd.sdf.activityui.ui.utils.ActFileHelp;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datalayer.manager.SdkManager;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;

public class ActActInitImageLoaderImp implements IActInitImageLoader {

    public ActActInitImageLoaderImp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void initImageLoader(Context context) {

        try {
            File cacheDir = ActFileHelp.getCacheDir(context);

            // mkdir creates only the last path element, and its result is not checked.
            if (!cacheDir.exists()) {
                cacheDir.mkdir();
            }

            // The memory cache is 4 << 20 = 4 × 1,048,576 = 4,194,304 bytes. LIFO loads the most
            // recently requested image first. The builder uses the application context from
            // SdkManager, so the passed context only locates the cache directory.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(SdkManager.sharedManager().getApp().getApplicationContext()).threadPriority(Thread.NORM_PRIORITY - 2)
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator()).memoryCache(new LRULimitedMemoryCache(4 << 20)).tasksProcessingOrder(QueueProcessingType.LIFO).build();
            ImageLoader.getInstance().init(config);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
