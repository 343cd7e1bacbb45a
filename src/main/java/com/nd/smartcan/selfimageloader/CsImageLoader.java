/*
 * Process-wide facade for image loading. A lazily created single instance wraps one
 * ICsImageLoaderImp and forwards display, load, synchronous load, cache-file lookup and cache
 * removal to it. If that wrapped loader is null, each forwarding method does nothing or returns
 * null or false instead. init passes a configuration through to the wrapped loader, and
 * CsSelfImageLoader makes that call with its defaults. An ICsManager can also be stored here and
 * read back.
 */
package com.nd.smartcan.selfimageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.selfimageloader.core.CsDisplayImageOptions;
import com.nd.smartcan.selfimageloader.core.CsImageLoaderConfiguration;
import com.nd.smartcan.selfimageloader.core.CsImageLoadingListener;
import com.nd.smartcan.selfimageloader.core.CsTargetImageSize;
import com.nd.smartcan.selfimageloader.core.ICsImageLoader;
import com.nd.smartcan.selfimageloader.core.ICsImageLoaderImp;
import com.nd.smartcan.selfimageloader.core.ICsManager;

import java.io.File;

/**
 * 自定义的图片加载器，提供了加载网络图片，文件图片，drawable图片的接口
 * 设为单例
 *
 */

final public class CsImageLoader {
    public static final String TAG = CsImageLoader.class.getSimpleName();

    /**
     * Volatile, so a thread that sees a non-null instance also sees it fully built. getInstance
     * checks once without the lock and once under it, so first callers that race still create only
     * one instance.
     */
    private static volatile CsImageLoader instance;

    /**
     * Returns singleton class instance
     */
    public static CsImageLoader getInstance() {
        if (instance == null) {
            synchronized (CsImageLoader.class) {
                if (instance == null) {
                    instance = new CsImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Created in the constructor and not reassigned by this class.
     */
    private ICsImageLoader mICsImageLoader = null;

    protected CsImageLoader() {
        mICsImageLoader = new ICsImageLoaderImp();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // 给 某个 ImageView 设置图片
    public void displayImage(String uri, ImageView imageView,
            CsDisplayImageOptions options, CsImageLoadingListener listener) {
        if (null != mICsImageLoader) {
            mICsImageLoader.displayImage(uri, imageView, options, listener);
        }
    }

    /** 根据option和url获取其相应的缓存文件 */
    public File getDiscCacheFile(String url, CsDisplayImageOptions options) {
        if (null != mICsImageLoader) {
            return mICsImageLoader.getDiscCacheFile(url, options);
        }
        return null;
    }

    /**
     * Null until setICsManager is called. CsSelfImageLoader.init replaces it with a new
     * ICsManagerImpl on each call.
     */
    private ICsManager ICsManager = null;

    public ICsManager getICsManager() {
        return ICsManager;
    }

    /**
     * Synchronized on the instance, so concurrent init calls reach the wrapped loader one at a
     * time. A null configuration makes ICsImageLoaderImp throw IllegalArgumentException.
     */
    public synchronized void init(CsImageLoaderConfiguration configuration) {
        if (mICsImageLoader != null) {
            mICsImageLoader.init(configuration);
        }
    }

    public boolean isInited() {
        return null != mICsImageLoader ? mICsImageLoader.isInited() : false;
    }

    public void loadImage(String uri, CsDisplayImageOptions options,
            CsImageLoadingListener listener) {
        if (mICsImageLoader != null) {
            mICsImageLoader.loadImage(uri, options, listener);
        }
    }

    public void loadImage(String uri, CsImageLoadingListener listener) {
        if (mICsImageLoader != null) {
            mICsImageLoader.loadImage(uri, listener);
        }
    }

    public Bitmap loadImageSync(String uri,
            CsTargetImageSize targetImageSize,
            CsDisplayImageOptions options) {
        if (null != mICsImageLoader) {
            return mICsImageLoader.loadImageSync(uri, targetImageSize, options);
        }
        return null;
    }

    public boolean removeFromDiscCache(String imageUri,
            CsDisplayImageOptions options) {
        if (null != mICsImageLoader) {
            return mICsImageLoader.removeFromDiscCache(imageUri, options);
        }
        return false;
    }

    public boolean removeFromMemCache(String imageUri) {
        if (null != mICsImageLoader) {
            return mICsImageLoader.removeFromMemCache(imageUri);
        }
        return false;
    }

    public void setICsManager(ICsManager iCsManager) {
        ICsManager = iCsManager;
    }
}
