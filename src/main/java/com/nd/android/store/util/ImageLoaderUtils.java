/*
 * Builds and caches Universal Image Loader display options from a bit mask, and sets up the global
 * ImageLoader. getOptions turns any OR-combination of DEFAULT_IMG, CACHE and CIRCLE into one
 * options object per distinct mask. The two shortcut getters and initImageLoader all go through
 * getOptions. initImageLoader needs to run before images are loaded through
 * ImageLoader.getInstance().
 */
package com.nd.android.store.util;

import android.content.Context;

import com.nd.android.store.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import java.util.HashMap;
import java.util.Map;

public class ImageLoaderUtils {
    
    /**显示默认图片*/
    public static final int DEFAULT_IMG = 1;
    /**开启缓存*/
    public static final int CACHE = 16;
    /**显示圆*/
    public static final int CIRCLE = 256;
    /**缓存的显示参数*/
    private static final Map<Integer, DisplayImageOptions> optionsMap =  new HashMap<>();
    
    /**
     * 获取显示圆头像参数
     * @return
     */
    public static DisplayImageOptions getCircleDisplayOptions() {
        // 1 | 16 | 256 gives key 273, so every circle request shares one cached options object.
        return getOptions(DEFAULT_IMG | CACHE | CIRCLE);
    }
    
    /**
     * 获取常用的显示参数(显示默认，加载缓存)
     * @return
     */
    public static DisplayImageOptions getCommonImageOption(){
        return getOptions( DEFAULT_IMG | CACHE);
    }
    
    public ImageLoaderUtils() {
        
    }
    
    /**
     * 根据参数获取对应的DisplayImageOptions
     * @param arg
     * @return
     */
    public static DisplayImageOptions getOptions(int arg){
        DisplayImageOptions options;
        // Each distinct mask is built once and reused afterwards. A mask with none of the three
        // bits, such as 0, yields plain default options. Unknown bits are ignored, but they still
        // create a separate map entry.
        if(optionsMap.containsKey(arg)){
            options = optionsMap.get(arg);
        }else{
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            if ((arg & DEFAULT_IMG) != 0) {
                builder = builder.showImageOnLoading(R.drawable.social_mall_picture_default_usual)
                                 .showImageForEmptyUri(R.drawable.social_mall_picture_default_usual)
                                 .showImageOnFail(R.drawable.social_mall_picture_default_usual);
            }
            if ((arg & CACHE) != 0) {
                builder = builder.cacheInMemory(true)
                                 .cacheOnDisk(true);
            }
            if ((arg & CIRCLE) != 0) {
                builder = builder.displayer(new CircleBitmapDisplayer());
            }
            options = builder.build();
            optionsMap.put(arg, options);
        }
        return options;
    }
    
    
    public static void initImageLoader(Context context) {
        // Loads run at thread priority NORM_PRIORITY - 2 (that is, 3), and the newest queued
        // request is served first (LIFO). Disk file names are MD5 hashes. The default options are
        // getOptions(CACHE): caching is on, but no placeholder images are set.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context) 
        .threadPriority(Thread.NORM_PRIORITY - 2)
            
        .denyCacheImageMultipleSizesInMemory()
        .diskCacheFileNameGenerator(new Md5FileNameGenerator())
        .memoryCache(new WeakMemoryCache()) 
        
        .tasksProcessingOrder(QueueProcessingType.LIFO)
        .defaultDisplayImageOptions(getOptions(CACHE)) 
        .build(); 
        ImageLoader.getInstance().init(config); 
    }
    
}
