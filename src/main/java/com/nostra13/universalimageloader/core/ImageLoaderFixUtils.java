/*
 * Loads an image synchronously through the shared ImageLoader and hands back the decoded bitmap.
 * It builds a new option set that copies the caller's options and turns on synchronous loading. It
 * then displays into a temporary target that has no view, with a listener that records the bitmap.
 * Once displayImage returns, the result is read back from that listener. Each temporary target
 * gets its own id from a random UUID, and that id stays fixed for the target's lifetime.
 */
package com.nostra13.universalimageloader.core;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.UUID;

/**
 * ImageLoader 一些修复工具类
 */
public class ImageLoaderFixUtils {

    /**
     * 同步读取网络图片<p/>
     *
     * 此方法创建了一个临时的NonViewAwareFix对象，以同步方式加载图片<p/>
     *
     * 深度定制使用，慎用
     *
     * @param uri        图片的完整URL
     * @param size       期望的图片大小
     * @param options    加载配置
     * @return 同步完成加载的图片，可空
     */
    @Nullable
    public static Bitmap loadImageSyncFix(@NonNull String uri, @NonNull ImageSize size,
                                          @NonNull DisplayImageOptions options) {
        // Apart from turning on synchronous loading, every setting comes from the caller's
        // options.
        DisplayImageOptions syncOptions = new DisplayImageOptions.Builder()
                .cloneFrom(options)
                .syncLoading(true)
                .build();

        SyncImageLoadingListener listener = new SyncImageLoadingListener();
        // The scale type is always CROP, whatever the options say.
        NonViewAwareFix nonViewAware = new NonViewAwareFix(uri, size, ViewScaleType.CROP);
        ImageLoader.getInstance().displayImage(uri, nonViewAware, syncOptions, listener);

        // This is null unless onLoadingComplete ran during displayImage, for example when loading
        // failed.
        return listener.getLoadedBitmap();
    }

    /**
     * 每个实例的getId() 返回唯一且固定的值的NonViewAware
     */
    private static class NonViewAwareFix extends NonViewAware {

        /**
         * 用于固定getId() 的返回的值
         */
        @NonNull
        private final UUID mId = UUID.randomUUID();

        public NonViewAwareFix(@NonNull String imageUri, @NonNull ImageSize imageSize, @NonNull ViewScaleType scaleType) {
            super(imageUri, imageSize, scaleType);
        }

        @Override
        public int getId() {
            // The same UUID gives the same hash on every call for this instance; two instances can
            // still collide on the int hash, though rarely.
            return mId.hashCode();
        }
    }

    /**
     * 实现一个 ImageLoadingListener 以获取同步调用的结果
     */
    private static class SyncImageLoadingListener extends SimpleImageLoadingListener {

        /**
         * Written by onLoadingComplete and read once displayImage has returned.
         */
        private Bitmap loadedImage;

        @Nullable
        public Bitmap getLoadedBitmap() {
            return loadedImage;
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            this.loadedImage = loadedImage;
        }

    }

}
