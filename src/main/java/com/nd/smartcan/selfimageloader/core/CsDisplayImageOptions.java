/*
 * Immutable set of per-request image options, built only through the nested Builder. The private
 * constructor copies each Builder field once, and the getters return those values.
 * ICsImageLoaderImp converts an instance into the image library's own options through
 * DisplayImageOptionsImp on every call. A Builder can start from an existing instance with
 * cloneFrom, change some fields and build a new instance.
 */
package com.nd.smartcan.selfimageloader.core;

import android.os.Handler;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

/**
 * Contains options with description for UIL external edition, which used for
 * {@link DisplayImageOptions}.
 */
final public class CsDisplayImageOptions {
    /**
     * Drawable resource ids for the loading, empty-URI and failure states; the Builder's default
     * for each is 0.
     */
    private final int    imageResOnLoading;
    private final int    imageResForEmptyUri;
    private final int    imageResOnFail;
    private final boolean resetViewBeforeLoading;

    private final boolean cacheInMemory;
    private final boolean cacheOnDisk;

    /**
     * Milliseconds, per the Builder setter; any value of 0 or below counts as no delay in
     * shouldDelayBeforeLoading.
     */
    private final int    delayBeforeLoading;

    private final boolean considerExifParams;
    /**
     * Stored and returned untouched; this class never reads it.
     */
    private final Object extraForDownloader;
    private final BitmapDisplayer   displayer;
    private final Handler           handler;
    /**
     * Only the package-private Builder.syncLoading can set this, so code outside this package can
     * only read it.
     */
    private final boolean           isSyncLoading;
    /**
     * Null unless set through discCache or copied by cloneFrom.
     */
    private final DiskCache         diskCache;
    private final boolean           isShowThumb;

    // 日志开关, 默认关闭
    private final boolean writeLog;

    // url mapping后, 是否检查mapping后的文件是否过期, 默认不检查
    private final boolean needCheckExpired;

    /**
     * Values are copied at build time, so later Builder setter calls do not change an instance
     * already built. Object fields such as handler, displayer and extraForDownloader are shared by
     * reference.
     */
    private CsDisplayImageOptions(Builder builder) {
        imageResOnLoading = builder.imageResOnLoading;
        imageResForEmptyUri = builder.imageResForEmptyUri;
        imageResOnFail = builder.imageResOnFail;
        resetViewBeforeLoading = builder.resetViewBeforeLoading;

        cacheInMemory = builder.cacheInMemory;
        cacheOnDisk = builder.cacheOnDisk;

        delayBeforeLoading = builder.delayBeforeLoading;
        considerExifParams = builder.considerExifParams;
        extraForDownloader = builder.extraForDownloader;

        displayer = builder.displayer;
        handler = builder.handler;

        isSyncLoading = builder.isSyncLoading;
        needCheckExpired = builder.needCheckExpired;

        isShowThumb = builder.isShowThumb;
        diskCache = builder.diskCache;

        writeLog = builder.writeLog;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getDelayBeforeLoading() {
        return delayBeforeLoading;
    }

    public DiskCache getDiskCache() {
        return diskCache;
    }

    public BitmapDisplayer getDisplayer() {
        return displayer;
    }

    public Object getExtraForDownloader() {
        return extraForDownloader;
    }

    public Handler getHandler() {
        return handler;
    }

    public int getImageResForEmptyUri() {
        return imageResForEmptyUri;
    }

    public int getImageResOnFail() {
        return imageResOnFail;
    }

    public int getImageResOnLoading() {
        return imageResOnLoading;
    }

    public boolean isCacheInMemory() {
        return cacheInMemory;
    }

    public boolean isCacheOnDisk() {
        return cacheOnDisk;
    }

    public boolean isConsiderExifParams() {
        return considerExifParams;
    }

    public boolean isNeedCheckExpired() {
        return needCheckExpired;
    }

    public boolean isResetViewBeforeLoading() {
        return resetViewBeforeLoading;
    }

    public boolean isSyncLoading() {
        return isSyncLoading;
    }

    public boolean isWriteLog() {
        return writeLog;
    }

    /**
     * Example: a delay of 300 gives true, while 0 or -5 gives false.
     */
    public boolean shouldDelayBeforeLoading() {
        return delayBeforeLoading > 0;
    }

    public boolean shouldShowThumbImage() {
        return isShowThumb;
    }

    /**
     * Mutable and reusable: each build call makes a new instance from the current values. Every
     * default is 0, false or null except displayer.
     */
    public static class Builder {
        private int       imageResOnLoading      = 0;
        private int    imageResForEmptyUri    = 0;
        private int    imageResOnFail         = 0;
        private boolean  resetViewBeforeLoading = false;

        private boolean  cacheInMemory      = false;
        private boolean  cacheOnDisk        = false;

        private int    delayBeforeLoading   = 0;

        private boolean  considerExifParams   = false;
        private Object extraForDownloader   = null;
        /**
         * The only field with a non-null-looking default; it comes from the image library's
         * default configuration factory.
         */
        private BitmapDisplayer displayer = DefaultConfigurationFactory
                                                  .createBitmapDisplayer();
        private Handler       handler       = null;
        private boolean isSyncLoading = false;

        private boolean         isShowThumb         = false;
        private DiskCache       diskCache           = null;
        private boolean         writeLog            = false;

        private boolean         needCheckExpired    = false;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public CsDisplayImageOptions build() {
            return new CsDisplayImageOptions(this);
        }

        /*
         * @deprecated Use {@link #cacheInMemory(boolean)} instead.
         */
        @Deprecated
        public Builder cacheInMemory() {
            // Same effect as cacheInMemory(true); this form cannot turn memory caching off.
            cacheInMemory = true;
            return this;
        }

        /**
         * Overrides any earlier call, including the deprecated no-argument form; the last call
         * wins.
         */
        public Builder cacheInMemory(boolean cacheInMemory) {
            this.cacheInMemory = cacheInMemory;
            return this;
        }

        public Builder cacheOnDisk(boolean cacheOnDisk) {
            this.cacheOnDisk = cacheOnDisk;
            return this;
        }

        /**
         * Copies every field from the given options.
         */
        public Builder cloneFrom(CsDisplayImageOptions options) {
            // Copies all sixteen fields. A field added to the options class must also be added
            // here, to the private constructor and to the Builder, or clones keep whatever value
            // the Builder already held.
            imageResOnLoading = options.imageResOnLoading;
            imageResForEmptyUri = options.imageResForEmptyUri;
            imageResOnFail = options.imageResOnFail;
            resetViewBeforeLoading = options.resetViewBeforeLoading;
            cacheInMemory = options.cacheInMemory;
            cacheOnDisk = options.cacheOnDisk;
            delayBeforeLoading = options.delayBeforeLoading;
            considerExifParams = options.considerExifParams;
            extraForDownloader = options.extraForDownloader;
            displayer = options.displayer;
            handler = options.handler;
            isSyncLoading = options.isSyncLoading;
            isShowThumb = options.isShowThumb;
            diskCache = options.diskCache;
            writeLog = options.writeLog;
            needCheckExpired = options.needCheckExpired;
            return this;
        }

        public Builder considerExifParams(boolean considerExifParams) {
            this.considerExifParams = considerExifParams;
            return this;
        }

        /**
         * No range check: negative values are stored as given and later read as no delay.
         */
        public Builder delayBeforeLoading(int delayInMillis) {
            delayBeforeLoading = delayInMillis;
            return this;
        }

        public Builder discCache(DiskCache diskCache) {
            this.diskCache = diskCache;
            return this;
        }

        public Builder displayer(BitmapDisplayer displayer) {
            // Rejecting null keeps this setter from clearing the displayer. The default and
            // cloneFrom assign the field without this check.
            if (displayer == null) {
                throw new IllegalArgumentException("displayer can't be null");
            }
            this.displayer = displayer;
            return this;
        }

        /**
         * Any object, null included, is stored as given and returned by getExtraForDownloader.
         */
        public Builder extraForDownloader(Object extra) {
            extraForDownloader = extra;
            return this;
        }

        public Builder handler(Handler handler) {
            this.handler = handler;
            return this;
        }

        /**
         * Same as resetViewBeforeLoading(true).
         */
        public Builder resetViewBeforeLoading() {
            resetViewBeforeLoading = true;
            return this;
        }

        public Builder resetViewBeforeLoading(boolean resetViewBeforeLoading) {
            this.resetViewBeforeLoading = resetViewBeforeLoading;
            return this;
        }

        /**
         * 设置 是否检查Mapping后的url的本地文件是否已经过期
         *
         * @param isNeedCheckExpired 是否检查过期
         */
        public Builder setNeedCheckExpired(boolean isNeedCheckExpired) {
            this.needCheckExpired = isNeedCheckExpired;
            return this;
        }

        public Builder showImageForEmptyUri(int imageRes) {
            imageResForEmptyUri = imageRes;
            return this;
        }

        public Builder showImageOnFail(int imageRes) {
            imageResOnFail = imageRes;
            return this;
        }

        public Builder showImageOnLoading(int imageRes) {
            imageResOnLoading = imageRes;
            return this;
        }

        /**
         * Read back through shouldShowThumbImage.
         */
        public Builder showThumbImage(boolean isShowThumb) {
            this.isShowThumb = isShowThumb;
            return this;
        }

        /**
         * Package-private, unlike the other setters, so only code in this package can request
         * synchronous loading.
         */
        Builder syncLoading(boolean isSyncLoading) {
            this.isSyncLoading = isSyncLoading;
            return this;
        }

        public Builder writeLog(boolean writeLog) {
            this.writeLog = writeLog;
            return this;
        }
    }
}
