/*
 * Sets up the shared CsImageLoader with a fixed default configuration. init installs a new
 * ICsManagerImpl on every call. It builds and applies the configuration only while the loader
 * reports it is not initialized, so repeat calls keep the first configuration.
 */
package com.nd.smartcan.selfimageloader;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.selfimageloader.core.CsImageLoaderConfiguration;
import com.nd.smartcan.selfimageloader.core.CsQueueProcessingType;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;

/**
 * 自定义的Image加载类
 */

public class CsSelfImageLoader {

    private static volatile CsSelfImageLoader instance;

    /** Returns singleton class instance */
    public static CsSelfImageLoader getInstance() {
        if (instance == null) {
            synchronized (CsSelfImageLoader.class) {
                if (instance == null) {
                    instance = new CsSelfImageLoader();
                }
            }
        }
        return instance;
    }

    public CsSelfImageLoader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 初始化CsSelfImageLoader类，内部会自动初始化CsImageLoader
     *
     * @param context  上下文
     * @see CsImageLoader
     */
    public synchronized void init(Context context) {
        CsImageLoader.getInstance().setICsManager(new ICsManagerImpl());

        Logger.e("CsSelfImageLoader","CsSelfImageLoader.init()");
        if(!CsImageLoader.getInstance().isInited()){
            // Defaults: thread priority NORM_PRIORITY - 2, that is 5 - 2 = 3; disk cache file
            // names from an MD5 of the URI; an LRU memory cache limited to 4 * 1024 * 1024 =
            // 4,194,304 bytes; newest tasks first. The configuration is built from the application
            // context, not the context passed in.
            CsImageLoaderConfiguration config = new CsImageLoaderConfiguration.Builder(context.getApplicationContext())
            .threadPriority(Thread.NORM_PRIORITY - 2)
            .discCacheFileNameGenerator(new Md5FileNameGenerator())
            .memoryCache(new LRULimitedMemoryCache(4 * 1024 * 1024))
            .tasksProcessingOrder(CsQueueProcessingType.LIFO)
            .build();

            CsImageLoader.getInstance().init(config);
        }
    }
}
