/*
 * Implements ICsImageLoader on top of the image library's singleton ImageLoader. Each request
 * converts the given CsDisplayImageOptions through DisplayImageOptionsImp and wraps a non-null
 * listener in ImageLoadingListenerImp before forwarding. init translates a
 * CsImageLoaderConfiguration into a library configuration. The class keeps no state of its own, so
 * every call fetches the library singleton again.
 */
package com.nd.smartcan.selfimageloader.core;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.selfimageloader.core.adaptation.DisplayImageOptionsImp;
import com.nd.smartcan.selfimageloader.core.adaptation.ImageLoadingListenerImp;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;

/**
 * 图片下载逻辑实现
 */

public class ICsImageLoaderImp implements ICsImageLoader {
    public ICsImageLoaderImp() {
        // Creates the library singleton up front; the result is not kept.
        ImageLoader.getInstance();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    public void displayImage(String url, ImageView imageView,
            CsDisplayImageOptions options, CsImageLoadingListener listener) {
        // A null listener is passed on as null rather than wrapped, so no wrapper made here holds
        // a null listener.
        if (listener != null) {
            ImageLoadingListenerImp imp = new ImageLoadingListenerImp(listener);
            ImageLoader.getInstance().displayImage(url, imageView,
                    new DisplayImageOptionsImp(options).getDisplayImageOptions(),
                    imp);
        } else {
            ImageLoader.getInstance().displayImage(url, imageView,
                    new DisplayImageOptionsImp(options).getDisplayImageOptions(),
                    null);
        }
    }
    
    @Override
    public File getDiscCacheFile(String url, CsDisplayImageOptions options) {
        // A null or empty URL returns null without asking the library. Otherwise the converted
        // options go to getDiscCache, and get(url) on its result supplies the file.
        return TextUtils.isEmpty(url) ? null : ImageLoader.getInstance()
                .getDiscCache(new DisplayImageOptionsImp(options).getDisplayImageOptions()).get(url);
    }
    
    @Override
    public void init(CsImageLoaderConfiguration configuration) {
        // Null is rejected before any library call, so this failure leaves the library's state as
        // it was.
        if (configuration == null) {
            throw new IllegalArgumentException("ICsImageLoaderImp ImageLoader configuration can not be initialized with null");
        }
        
        // Only FIFO maps to FIFO; every other queue type, null included, becomes LIFO.
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(configuration.context)
                .threadPriority(configuration.threadPriority)
                .threadPoolSize(configuration.threadPoolSize)
                .tasksProcessingOrder((configuration.tasksProcessingType == CsQueueProcessingType.FIFO) ? QueueProcessingType.FIFO
                        : QueueProcessingType.LIFO)
                .diskCacheFileNameGenerator(configuration.diskCacheFileNameGenerator)
                .diskCache(configuration.diskCache)
                .memoryCache(configuration.memoryCache);
        // A count of 0 or below is skipped, so the builder keeps its own setting.
        if(configuration.diskCacheFileCount > 0){
            builder.diskCacheFileCount(configuration.diskCacheFileCount);
        }
        if(configuration.denyCacheImageMultipleSizesInMemory){
            builder.denyCacheImageMultipleSizesInMemory();
        }
        // Default options are converted and set only when present.
        if(null != configuration.defaultCsDisplayImageOptions){
            builder.defaultDisplayImageOptions(new DisplayImageOptionsImp(configuration.defaultCsDisplayImageOptions).getDisplayImageOptions());
        }
        ImageLoaderConfiguration config = builder.build();
        // Hands the finished configuration to the shared library instance. CsSelfImageLoader
        // checks isInited first and calls this only when it reports false.
        ImageLoader.getInstance().init(config);

    }
    
    @Override
    public boolean isInited() {

        return ImageLoader.getInstance().isInited();
    }
    
    @Override
    public void loadImage(String uri, CsDisplayImageOptions options,
            CsImageLoadingListener listener) {
        if (listener != null) {
            ImageLoadingListenerImp imp = new ImageLoadingListenerImp(listener);
            ImageLoader.getInstance().loadImage(uri,
                                                new DisplayImageOptionsImp(options).getDisplayImageOptions(),
                                                imp);
        } else {
            ImageLoader.getInstance().loadImage(uri,
                                                new DisplayImageOptionsImp(options).getDisplayImageOptions(),
                                                null);
        }
    }
    
    @Override
    public void loadImage(String uri, CsImageLoadingListener listener) {
        if (listener != null) {
            ImageLoadingListenerImp imp = new ImageLoadingListenerImp(listener);
            ImageLoader.getInstance().loadImage(uri,
                    imp);
        } else {
            ImageLoader.getInstance().loadImage(uri,
                    null);
        }
    }
    
    @Override
    public Bitmap loadImageSync(String url,
            CsTargetImageSize targetImageSize,
            CsDisplayImageOptions options) {
        // targetImageSize must be non-null because its getImageSize is called unconditionally. The
        // call blocks the calling thread until the library returns a bitmap or null.
        return ImageLoader.getInstance().loadImageSync(url,
                                                       targetImageSize.getImageSize(),
                                                       new DisplayImageOptionsImp(options).getDisplayImageOptions());
    }
    
    @Override
    public boolean removeFromDiscCache(String url,
            CsDisplayImageOptions options) {
        return ImageLoader.getInstance().removeFromDiscCache(new DisplayImageOptionsImp(options).getDisplayImageOptions(), url);
    }
    
    @Override
    public boolean removeFromMemCache(String url) {
        // An IllegalStateException from the library becomes false. True only means the call
        // returned, not that an entry existed.
        try {
            ImageLoader.getInstance().removeFromMemCache(url);
        } catch (IllegalStateException e) {
            return false;
        }
        
        return true;
    }

}
