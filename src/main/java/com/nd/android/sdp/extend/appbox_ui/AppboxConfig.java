/*
 * Holds app box constants and the shared image-loading setup. initConfig stores the context on
 * each call and, only on the first call, configures the global ImageLoader if nothing else has,
 * sets the upgrade notification icons and builds the default DisplayImageOptions. Those options
 * use a disc cache in the AppBox cache directory, the same directory getCacheImageFilePath returns
 * and AppboxComponent reports for cache cleanup.
 */
package com.nd.android.sdp.extend.appbox_ui;

import android.content.Context;

import com.nd.rj.common.incrementalupdates.UpgradeManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class AppboxConfig {

    public static final String APPBOX_PAGE = "social_appbox_applist";
    public static final String APPBOX_LIST_PAGE = "social_appbox_appList";
    

    // SearchWidget
    public static final String APPBOX_SEARCH_SOURCE = "social_applist";

    // SearchSource
    public static final String APPBOX_SEARCH = "social_appbox_search";
    public static final String APPBOX_FORCE_REFRESH = "social_appbox_force_refresh";
    public static final String APPBOX_GO_APP = "social_appbox_goto_application";

    private static final String APPBOX_DISC_CACHE_DIR = "AppBox";
    /**
     * 1024 * 1024 * 4 = 4,194,304 bytes, the limit for the in-memory LRU image cache.
     */
    private static final int CACHE_SIZE = 1024 * 1024 * 4;

    /**
     * Null until initConfig runs for the first time.
     */
    public static DisplayImageOptions sDisplayImageOptions = null;
    public static Context sAppContext;

    private static boolean hasInit = false;

    public AppboxConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void initConfig(Context context) {
        sAppContext = context;
        // sAppContext is replaced on every call, but everything inside this block happens at most
        // once.
        if(!hasInit){
            hasInit = true;
            
            // 初始化全局缓存设置
            if (!ImageLoader.getInstance().isInited()) {
                ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                        .threadPriority(3).discCacheFileNameGenerator(new Md5FileNameGenerator())
                        .memoryCache(new LRULimitedMemoryCache(CACHE_SIZE))
                        .tasksProcessingOrder(QueueProcessingType.LIFO).build();
                ImageLoader.getInstance().init(config);
            }
    
            // 初始化通知图标
            UpgradeManager.setNotificationIcon(R.drawable.appbox_icon_sys_bar_download,
                    R.drawable.appbox_icon_sys_bar_download);
    
            // 初始化缓存策略
            AppboxConfig.initDisplayImageOptions();
        }
    }

    /**
     * 默认展示图片缓存策略，参数可根据需求修改.
     */
    private static void initDisplayImageOptions() {
        // An unlimited disc cache never evicts images by size, so the directory grows until
        // cleared.
        File cacheImgesDir = getCacheImageFilePath();
        UnlimitedDiscCache discCache = new UnlimitedDiscCache(cacheImgesDir);

        sDisplayImageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.appbox_icon_default)
                .showImageOnLoading(R.drawable.appbox_icon_default)
                .showImageForEmptyUri(R.drawable.appbox_icon_default)
                .showImageOnFail(R.drawable.appbox_icon_default).cacheInMemory().cacheOnDisc()
                .discCache(discCache).build();
    }

    /**
     * Uses the application context from AppFactory rather than sAppContext, so it does not depend
     * on initConfig having run.
     */
    public static File getCacheImageFilePath() {
        return StorageUtils.getIndividualCacheDirectory(AppFactory.instance().getApplicationContext(),
                APPBOX_DISC_CACHE_DIR);
    }
}
