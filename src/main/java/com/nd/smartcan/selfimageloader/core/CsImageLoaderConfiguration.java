/*
 * Settings for the image loader, assembled by a Builder and read directly through public final
 * fields. The Builder starts with 3 threads, priority NORM_PRIORITY - 2 and FIFO order, with null,
 * zero or false everywhere else; each setter overwrites one value and returns the builder for
 * chaining, and build copies the current values into a new configuration. Only threadPriority is
 * range-checked; every other value is stored as given.
 */
package com.nd.smartcan.selfimageloader.core;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;

/** Settings of the image loader; unset ones keep the loader's defaults. */
public final class CsImageLoaderConfiguration {

    public final Context context;
    public final int threadPoolSize;
    public final int threadPriority;
    public final CsQueueProcessingType tasksProcessingType;
    public final FileNameGenerator diskCacheFileNameGenerator;
    public final DiskCache diskCache;
    public final MemoryCache memoryCache;
    public final int diskCacheFileCount;
    public final boolean denyCacheImageMultipleSizesInMemory;
    public final CsDisplayImageOptions defaultCsDisplayImageOptions;

    /**
     * Copies each builder value, so changing the builder afterwards leaves this configuration
     * untouched.
     */
    private CsImageLoaderConfiguration(Builder builder) {
        context = builder.context;
        threadPoolSize = builder.threadPoolSize;
        threadPriority = builder.threadPriority;
        tasksProcessingType = builder.tasksProcessingType;
        diskCacheFileNameGenerator = builder.diskCacheFileNameGenerator;
        diskCache = builder.diskCache;
        memoryCache = builder.memoryCache;
        diskCacheFileCount = builder.diskCacheFileCount;
        denyCacheImageMultipleSizesInMemory = builder.denyCacheImageMultipleSizesInMemory;
        defaultCsDisplayImageOptions = builder.defaultCsDisplayImageOptions;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static class Builder {

        public static final int DEFAULT_THREAD_POOL_SIZE = 3;
        /**
         * NORM_PRIORITY is 5, so the default priority is 3.
         */
        public static final int DEFAULT_THREAD_PRIORITY = Thread.NORM_PRIORITY - 2;

        private final Context context;
        private int threadPoolSize = DEFAULT_THREAD_POOL_SIZE;
        private int threadPriority = DEFAULT_THREAD_PRIORITY;
        private CsQueueProcessingType tasksProcessingType = CsQueueProcessingType.FIFO;
        private FileNameGenerator diskCacheFileNameGenerator;
        private DiskCache diskCache;
        private MemoryCache memoryCache;
        private int diskCacheFileCount;
        private boolean denyCacheImageMultipleSizesInMemory;
        private CsDisplayImageOptions defaultCsDisplayImageOptions;

        public Builder(Context context) {
            // Keeps the application context instead of the caller's, so an activity passed in is
            // not held; a null context throws here.
            this.context = context.getApplicationContext();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder threadPoolSize(int threadPoolSize) {
            // Not validated; zero or a negative size is passed on unchanged.
            this.threadPoolSize = threadPoolSize;
            return this;
        }

        public Builder threadPriority(int threadPriority) {
            // Clamped to MIN_PRIORITY..MAX_PRIORITY, that is 1 to 10: 0 becomes 1, 15 becomes 10,
            // 4 stays 4.
            this.threadPriority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, threadPriority));
            return this;
        }

        public Builder tasksProcessingOrder(CsQueueProcessingType tasksProcessingType) {
            // A null argument replaces the FIFO default with null.
            this.tasksProcessingType = tasksProcessingType;
            return this;
        }

        public Builder discCacheFileNameGenerator(FileNameGenerator fileNameGenerator) {
            this.diskCacheFileNameGenerator = fileNameGenerator;
            return this;
        }

        public Builder diskCache(DiskCache diskCache) {
            this.diskCache = diskCache;
            return this;
        }

        public Builder memoryCache(MemoryCache memoryCache) {
            this.memoryCache = memoryCache;
            return this;
        }

        public Builder diskCacheFileCount(int diskCacheFileCount) {
            this.diskCacheFileCount = diskCacheFileCount;
            return this;
        }

        public Builder denyCacheImageMultipleSizesInMemory() {
            // One-way switch: no builder method sets it back to false.
            this.denyCacheImageMultipleSizesInMemory = true;
            return this;
        }

        public Builder defaultDisplayImageOptions(CsDisplayImageOptions options) {
            this.defaultCsDisplayImageOptions = options;
            return this;
        }

        public CsImageLoaderConfiguration build() {
            // Each call makes a new configuration from the current values, so one builder can
            // produce several.
            return new CsImageLoaderConfiguration(this);
        }
    }
}
