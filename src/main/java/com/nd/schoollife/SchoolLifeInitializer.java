/*
 * Start-up for the module. init sets up the shared image loader once and starts activity tracking;
 * the tracking step sits outside the guard, so it runs on every call. initConfigs stores the
 * context and the forum and comment configs in their holders, and initAsync only calls init. Code
 * that reads SchoolLifeContext.context needs initConfigs to have run first.
 */
package com.nd.schoollife;

import android.content.Context;

import com.nd.android.cmtirt.CmtIrtConfigManager;
import com.nd.android.cmtirt.ICmtIrtConfigInterface;
import com.nd.android.forum.ForumConfigManager;
import com.nd.android.forum.IForumConfig;
import com.nd.schoollife.common.utils.ActivityTracker;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * 初始化工具类
 */
public class SchoolLifeInitializer {

    public static void init(Context context) {
        // ImageLoader is a process-wide singleton; the guard leaves an existing configuration in
        // place, so a second call does not replace it.
        if (!ImageLoader.getInstance().isInited()) {
            // Thread priority NORM_PRIORITY - 2 equals 3. The memory cache holds about 4 MiB
            // (4194304 bytes) and evicts the least recently used entries. LIFO order loads the
            // most recently requested images first, and disk cache files are named by MD5.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                    context)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .discCacheFileNameGenerator(new Md5FileNameGenerator())
                    .memoryCache(new LRULimitedMemoryCache(4*1024*1024))
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .build();
            ImageLoader.getInstance().init(config);
        }
        // 增加用户行为采集功能
        ActivityTracker.getInstance().init(context);
    }

    public static void initConfigs(Context context,
                                   IForumConfig forumConfig, ICmtIrtConfigInterface cmtIrtConfig) {
        // Other code reads this static field, so it stays null until this method runs.
        SchoolLifeContext.context = context;
        CmtIrtConfigManager.INSTANCE.setCmtIrtConfig(cmtIrtConfig);
        ForumConfigManager.INSTANCE.setForumConfig(forumConfig);
    }

    /**
     * The start-up steps that may run off the main thread (image loader, activity tracking).
     */
    public static void initAsync(Context context) {
        init(context);
    }
}
