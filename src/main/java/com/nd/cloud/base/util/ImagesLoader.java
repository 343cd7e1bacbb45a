/*
 * Wraps the shared Universal Image Loader instance so views can show user avatars and other
 * network images, and lets callers replace or drop one user's cached avatar. The first getInstance
 * call configures the library unless it was already initialized. Display methods call the library
 * directly on the main looper's thread and otherwise hand the request off through LoadImage.
 * Avatar URIs from getAvatarUri double as cache keys, so invalidate and remove reach the same
 * memory and disk entries that displayAvatar filled.
 */
package com.nd.cloud.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.nd.cloud.base.GlobalVariables;
import com.nd.cloud.base.R;
import com.nd.smartcan.accountclient.UCManager;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.IoUtils;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 加载网络图片.
 *
 */
public class ImagesLoader {

    /**
     * Created by the first getInstance call and kept afterwards, so Context arguments on later
     * calls are ignored.
     */
    private static ImagesLoader sInstance;

    private ImageLoader mImageLoader;

    /**
     * Built lazily by getAvatarDisplayImageOptions and reused after that.
     */
    private DisplayImageOptions mAvatarDisplayImageOptions;


    /**
     * 初始化.
     *
     * @param ctx
     */
    private ImagesLoader(Context ctx) {
        mImageLoader = ImageLoader.getInstance();
        // If the library was already initialized, its existing configuration is kept and this
        // object only wraps it.
        if (mImageLoader.isInited()) {
            return;
        }

        // The screen size caps the dimensions of bitmaps kept in the memory cache, through
        // memoryCacheExtraOptions below.
        DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        File cacheDir = StorageUtils.getIndividualCacheDirectory(ctx);

        // The memory cache holds 2 * 1024 * 1024 = 2,097,152 bytes, evicts the least frequently
        // used bitmaps, and keeps one size per image. Disk files are named by the MD5 of the URI,
        // and LIFO loads the most recently requested image first. Both executors are the same
        // ThreadUtil service. getDefaultDisplayImageOptions reads no fields, so it can run here
        // before construction finishes.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(ctx)
            .taskExecutor(ThreadUtil.getExecutorService())
            .taskExecutorForCachedImages(ThreadUtil.getExecutorService())
            .memoryCacheExtraOptions(width, height)
            .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
            .memoryCacheSize(2 * 1024 * 1024)
            .denyCacheImageMultipleSizesInMemory()
            .diskCacheSize(50 * 1024 * 1024)
            .diskCacheFileNameGenerator(new Md5FileNameGenerator())
            .tasksProcessingOrder(QueueProcessingType.LIFO)
            .diskCacheFileCount(500)
            .diskCache(new UnlimitedDiskCache(cacheDir))
            .defaultDisplayImageOptions(getDefaultDisplayImageOptions())
            .imageDownloader(new BaseImageDownloader(ctx, 5 * 1000, 30 * 1000)) // connectTimeout (5 s), readTimeout (30 s)超时时间
            .writeDebugLogs() // Remove for release app
            .build();

        // Destroying a loader that was initialized in the meantime lets init apply this
        // configuration.
        if (mImageLoader.isInited()) {
            mImageLoader.destroy();
        }
        mImageLoader.init(config);
    }


    /**
     * These are the default settings with the co_default_avatar placeholder for loading, an empty
     * URI and failure. RGB_565 uses 2 bytes per pixel instead of 4, and the fade-in lasts 100 ms.
     */
    private DisplayImageOptions getAvatarDisplayImageOptions() {
        if (mAvatarDisplayImageOptions != null) {
            return mAvatarDisplayImageOptions;
        }

        mAvatarDisplayImageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.co_default_avatar)
            .showImageForEmptyUri(R.drawable.co_default_avatar)
            .showImageOnFail(R.drawable.co_default_avatar)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .resetViewBeforeLoading(true)
            .displayer(new FadeInBitmapDisplayer(100))
            .build();
        return mAvatarDisplayImageOptions;
    }


    /**
     * Asks UCManager for the avatar address of uid with the arguments null and 80, then
     * URL-decodes it as UTF-8. If decoding throws, the raw string is returned. The result keys
     * both caches, so each avatar cache method must build it this way.
     */
    private String getAvatarUri(long uid) {
        UCManager ucManager = UCManager.getInstance();
        String uri = ucManager.getAvatarWithUid(uid, null, 80);
        try {
            uri = URLDecoder.decode(uri, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return uri;
    }


    /**
     * These options become the library default. They use the co_base_image placeholder, cache in
     * memory and on disk, honour EXIF orientation, and stretch images to the exact target size.
     */
    private DisplayImageOptions getDefaultDisplayImageOptions() {
        return new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.co_base_image)
            .showImageForEmptyUri(R.drawable.co_base_image)
            .showImageOnFail(R.drawable.co_base_image)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .resetViewBeforeLoading(true)
            .displayer(new FadeInBitmapDisplayer(100))
            .build();
    }


    /**
     * Synchronized so that concurrent first calls build only one instance.
     */
    public static final synchronized ImagesLoader getInstance(Context ctx) {
        if (sInstance == null) {
            sInstance = new ImagesLoader(ctx);
        }
        return sInstance;
    }


    private void removeFromMemoryCache(String prefix) {
        MemoryCache memoryCache = mImageLoader.getMemoryCache();
        // The keys are copied first so that removal does not change the collection being iterated.
        // Prefix matching drops every entry whose key starts with the URI, including keys with
        // extra text appended.
        List<String> keys = new ArrayList<String>(memoryCache.keys());
        for (String key : keys) {
            if (key.startsWith(prefix)) {
                memoryCache.remove(key);
            }
        }
    }


    /**
     *
     * displayAvatar(加载头像)
     *
     * @param uid
     * @param avatarView
     */
    public void displayAvatar(long uid, ImageView avatarView) {
        String uri = getAvatarUri(uid);
        // Off the main looper's thread, the request is wrapped in LoadImage and passed to
        // ThreadUtil.runOnMainThread. LoadImage.run re-enters displayImage, which checks the
        // looper again.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            ThreadUtil.runOnMainThread(new LoadImage(uri, avatarView, getAvatarDisplayImageOptions()));
        } else {
            mImageLoader.displayImage(uri, avatarView, getAvatarDisplayImageOptions());
        }
    }

    /**
     * Builds the URI from the domain host, uid and 80; for example, uid 42 gives
     * host/officephoto/42/80. invalidate and remove key on getAvatarUri, so they do not clear
     * images cached under this URI.
     */
    public void displayAvatarWithPId(long uid, ImageView avatarView) {
        String uri =  String.format("%s/officephoto/%s/%s", GlobalVariables.getDomainHost(), uid, 80);
        if (Looper.getMainLooper() != Looper.myLooper()) {
            ThreadUtil.runOnMainThread(new LoadImage(uri, avatarView, getAvatarDisplayImageOptions()));
        } else {
            mImageLoader.displayImage(uri, avatarView, getAvatarDisplayImageOptions());
        }
    }

    /**
     * Null options make the library fall back to the defaults from getDefaultDisplayImageOptions.
     */
    public void displayImage(String uri, ImageView avatarView) {
        this.displayImage(uri, avatarView, null);
    }


    /**
     * displayImage(加载普通图片).
     *
     * @param uri
     * @param avatarView
     */
    public void displayImage(String uri, ImageView avatarView, DisplayImageOptions options) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            ThreadUtil.runOnMainThread(new LoadImage(uri, avatarView, options));
        } else {
            if (options == null)
                mImageLoader.displayImage(uri, avatarView);
            else
                mImageLoader.displayImage(uri, avatarView, options);
        }
    }

    /**
     * invalidate(清空指定头像的内存缓存).
     */
    public void invalidate(long uid, String filePath) throws IOException {
        // Drops the avatar's memory entries, then overwrites the disk cache file mapped to its URI
        // with the bytes at filePath. The next displayAvatar therefore decodes the new picture
        // from disk instead of downloading it. IOExceptions from opening or copying propagate to
        // the caller.
        String uri = getAvatarUri(uid);
        removeFromMemoryCache(uri);

        InputStream is = new FileInputStream(filePath);

        File file = mImageLoader.getDiskCache().get(uri);
        OutputStream os = new FileOutputStream(file);

        IoUtils.copyStream(is, os, null);

        BaseUtil.closeSilently(is);
        BaseUtil.closeSilently(os);
    }


    /**
     * Works like the file variant, with the new avatar supplied as a byte array.
     */
    public void invalidate(long uid, byte[] bytes) throws IOException {
        String uri = getAvatarUri(uid);
        removeFromMemoryCache(uri);

        InputStream is = new ByteArrayInputStream(bytes);

        File file = mImageLoader.getDiskCache().get(uri);
        OutputStream os = new FileOutputStream(file);

        IoUtils.copyStream(is, os, null);

        BaseUtil.closeSilently(is);
        BaseUtil.closeSilently(os);
    }


    /**
     * Clears the avatar from both caches, so the next displayAvatar downloads it again.
     */
    public void remove(long uid) {
        String uri = getAvatarUri(uid);
        removeFromMemoryCache(uri);
        mImageLoader.getDiskCache().remove(uri);
    }


    /**
     * The class LoadImage.
     *
     */
    private class LoadImage implements Runnable {

        private String uri;
        private ImageView imageView;
        private DisplayImageOptions options;

        LoadImage(String uri, ImageView imageView) {
            this(uri, imageView, null);
        }

        /**
         * Holds the displayImage arguments until the Runnable executes on another thread.
         */
        LoadImage(String uri, ImageView imageView, DisplayImageOptions options) {
            this.uri = uri;
            this.imageView = imageView;
            this.options = options;
        }

        @Override
        public void run() {
            ImagesLoader.this.displayImage(uri, imageView, options);
        }
    }
}
