/*
 * Base for avatar managers that show an avatar through the Universal Image Loader singleton. A
 * subclass supplies getDisplayUri for an id, and the display methods turn the id into a URI, pick
 * the circle or plain option set and hand both to the loader with a listener that puts the default
 * image back on failure. The constructor builds both option sets once via init, so the cache flags
 * and cache folders are read only at that moment. Cache clearing works at two levels: whole disk
 * folders through clearCache, or one id's URIs through removeCache, which evicts them from both
 * option sets' disk caches and from the memory cache.
 */
package com.nd.module_im.viewInterface.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.nd.module_im.AvatarSizes;
import com.nd.module_im.im.widget.CircleProcessor;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderFixUtils;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.io.File;
import java.io.FileNotFoundException;

public abstract class AbstractAvatarManager implements IAvatarManager {
    /**
     * Option sets built by init; the circle set also runs CircleProcessor on each decoded image,
     * and getOption chooses between them.
     */
    protected DisplayImageOptions mNormalDisplayOptions;
    protected DisplayImageOptions mCircleDisplayOptions;
    /**
     * 磁盘缓存
     */
    protected boolean cacheOnDisk = true;
    /**
     * 内存缓存
     */
    protected boolean cacheInMemory = true;


    /**
     * 磁盘缓存文件夹
     */
    protected File mCircleDiskCacheFile = null;
    /**
     * Both folders stay null unless set; init adds an UnlimitedDiscCache only for a non-null
     * folder, and clearCache skips null ones.
     */
    protected File mNormalDiskCacheFile = null;


    public int defaultAvatarRes;

    public AbstractAvatarManager(int defaultAvatarRes) {
        this.defaultAvatarRes = defaultAvatarRes;
        // Runs before the subclass constructor body, so only values already set at this point
        // (this class's field initializers and defaultAvatarRes) shape the two option sets;
        // changing the flags later does not rebuild them.
        init(defaultAvatarRes);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }



    /**
     * Walks sub-folders depth-first and deletes every plain file beneath the given path; a null
     * argument raises FileNotFoundException and a path that does not exist does nothing.
     */
    public static void delete(File file) throws Exception {

        if (file != null) {
            if (file.exists()) {
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    for (File f : files) {
                        delete(f);
                    }
                } else
                    file.delete();
            }
        } else
            throw new FileNotFoundException("file is null");
    }

    @Override
    public void clearCache(){

        // Any failure from the recursive delete is printed and swallowed, so a failure inside the
        // circle folder leaves the plain folder untouched.
        try {
            if (mCircleDiskCacheFile != null) {
                delete(mCircleDiskCacheFile);
            }
            if (mNormalDiskCacheFile != null) {
                delete(mNormalDiskCacheFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    };


    @Override
    public void clickAvatar(Context context, String userId, Bundle bundle) {
        //do nothing
    }

    @Override
    public void displayAvatar(String userId, ImageView imageView, boolean showCircle) {
        // Passes null options so the five-argument overload picks the option set from showCircle.
        displayAvatar(userId, imageView, showCircle, null);
    }

    @Override
    public void displayAvatar(String userId, ImageView imageView, boolean showCircle, CsManager.CS_FILE_SIZE size, DisplayImageOptions options) {
        try {
            // Options from the caller win; showCircle matters only when options is null.
            if (options == null) {
                options = getOption(showCircle);
            }
            String uri;
            // A null size uses the id's default URI, whose size each subclass chooses.
            if (size != null) {
                uri = getDisplayUri(userId, size);
            } else {
                uri = getDisplayUri(userId);
            }
            // A new listener per call remembers this URI so a failure can restore defaultAvatarRes
            // on the view.
            ImageLoader.getInstance().displayImage(uri, imageView, options, new AvatarLoadingListener(this, uri));
        } catch (Exception e) {
            // Errors from building the URI or from the loader are logged and not rethrown to the
            // caller.
            Logger.e("AbstractAvatarManager", "displayAvatar error : " + e.toString());
        }
    }

    @Override
    public void displayAvatar(String userId, ImageView imageView, boolean showCircle, DisplayImageOptions options) {
        // Null size here means the default-size URI.
        displayAvatar(userId, imageView, showCircle, null, options);
    }

    @Override
    public Bitmap getAvatarBitmap(Context context, String userId) {
        String uri = getDisplayUri(userId);
        // Decodes synchronously at AvatarSizes.size in both dimensions and always uses the circle
        // options, whatever the caller wants.
        return ImageLoaderFixUtils.loadImageSyncFix(uri, new ImageSize(AvatarSizes.size, AvatarSizes.size), mCircleDisplayOptions);
    }

    /**
     * URIs that removeCache evicts for one id: the default-size URI and the SIZE_240 URI;
     * removeCache also accepts a null array from an override.
     */
    protected String[] getClearUri(String userId) {
        return new String[]{
                getDisplayUri(userId),
                getDisplayUri(userId, CsManager.CS_FILE_SIZE.SIZE_240)
        };
    }

    @Override
    public void removeCache(String userId) {
        String[] uris = getClearUri(userId);
        if (uris != null) {
            for (String uri : uris) {
                // The same URI is removed under both option sets because each set may carry its
                // own disk cache folder.
                ImageLoader.getInstance().removeFromDiscCache(getOption(true), uri);
                ImageLoader.getInstance().removeFromDiscCache(getOption(false), uri);
                ImageLoader.getInstance().removeFromMemCache(uri);
            }
        }
    }


    protected String getDefaultDisplayUri() {
        return "drawable://" + defaultAvatarRes;
    }

    protected DisplayImageOptions getOption(boolean isCircle) {
        // ContentAvatarManager overrides this, which also changes the options that removeCache and
        // its non-numeric fallback use.
        return isCircle ? mCircleDisplayOptions : mNormalDisplayOptions;
    }

    protected void init(int loadingImageResId) {
        // Loading, empty-URI and failure states all show the same resource; CircleProcessor is the
        // pre-processor, so the circle crop happens before the bitmap enters the memory cache.
        DisplayImageOptions.Builder circleBuilder = new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingImageResId)
                .showImageForEmptyUri(loadingImageResId)
                .showImageOnFail(loadingImageResId)
                .cacheOnDisk(cacheOnDisk)
                .cacheInMemory(cacheInMemory)
                .preProcessor(new CircleProcessor())
                .setNeedCheckExpired(true);
        if (mCircleDiskCacheFile != null) {
            circleBuilder.discCache(new UnlimitedDiscCache(mCircleDiskCacheFile));
        }
        mCircleDisplayOptions = circleBuilder.build();

        // Matches the circle set except that it has no pre-processor and sets
        // resetViewBeforeLoading(false), which keeps the view's current image while the new one
        // loads.
        DisplayImageOptions.Builder normalBuilder = new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingImageResId)
                .showImageForEmptyUri(loadingImageResId)
                .showImageOnFail(loadingImageResId)
                .resetViewBeforeLoading(false)
                .cacheInMemory(cacheInMemory)
                .cacheOnDisk(cacheOnDisk)
                .setNeedCheckExpired(true);
        if (mNormalDiskCacheFile != null) {
            normalBuilder.discCache(new UnlimitedDiscCache(mNormalDiskCacheFile));
        }
        mNormalDisplayOptions = normalBuilder.build();
    }

}
