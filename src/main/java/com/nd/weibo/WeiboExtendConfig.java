/*
 * Sets up the weibo and comment components once at startup. It stores the application context in
 * GlobalSetting and registers the microblog and comment/forward configuration objects with their
 * managers. It then configures the shared image loader if it is not yet initialized, and loads
 * emotion data.
 */
package com.nd.weibo;

import android.content.Context;

import com.nd.android.cmtirt.CmtIrtConfigManager;
import com.nd.android.cmtirt.ICmtIrtConfigInterface;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.weibo.IMicroblogConfigInterface;
import com.nd.android.weibo.MicroblogConfigManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class WeiboExtendConfig {

    public WeiboExtendConfig() {
        // never runs, only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 初始化微薄和评论组件的配置
     * @param context Application的Context
     * @param microblogConfigInterface 微博配置接口
     * @param cmtIrtConfigInterface  评论转发配置接口
     */
    public static void initConfig(Context context, IMicroblogConfigInterface microblogConfigInterface, ICmtIrtConfigInterface cmtIrtConfigInterface){
        GlobalSetting.applicationContext = context;
        MicroblogConfigManager.INSTANCE.setMicroblogConfig(microblogConfigInterface);
        CmtIrtConfigManager.INSTANCE.setCmtIrtConfig(cmtIrtConfigInterface);

        initImageLoader(context);
        EmotionManager.getInstance().initData(context);
    }

    /**
     * 初始化图片加载框架
     * @param context
     */
    private static void initImageLoader(Context context) {
        // Skipped when the shared ImageLoader was already initialized elsewhere, so an existing
        // configuration is kept. Loader threads run at priority 3 (normal 5 minus 2). Memory
        // caching is an LRU capped at 4 * 1024 * 1024 = 4,194,304 bytes, disc file names are MD5
        // hashes of the URI, and LIFO order loads the most recently requested images first.
        if (!ImageLoader.getInstance().isInited()) {

            // This configuration tuning is custom. You can tune every option, you may tune some of them,
            // or you can create default configuration by
            // ImageLoaderConfiguration.createDefault(this);
            // method.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .discCacheFileNameGenerator(new Md5FileNameGenerator()).memoryCache(new LRULimitedMemoryCache(4 * 1024 * 1024))
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .build();
            ImageLoader.getInstance().init(config);
        }
    }
}
