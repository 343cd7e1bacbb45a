/*
 * Carries the settings for opening the viewer. The fields are package-private, so
 * PhotoViewPagerFragment and PhotoViewPagerManager read them directly, while outside code fills
 * them through Builder. Unset fields stay null, false or 0, except requestCode.
 */
package com.nd.android.sdp.common.photoviewpager;

import android.os.Bundle;
import android.widget.ImageView;

import com.nd.android.sdp.common.photoviewpager.ability.IExternalView;
import com.nd.android.sdp.common.photoviewpager.callback.OnPictureLongClickListener;
import com.nd.android.sdp.common.photoviewpager.callback.OnVideoPlayCallback;
import com.nd.android.sdp.common.photoviewpager.downloader.ExtraDownloader;
import com.nd.sdp.imapp.fix.Hack;

/**
 * How PhotoViewPagerManager opens the viewer.
 */
public class PhotoViewOptions {
    ImageView imageView;
    Callback callback;
    Class<? extends IExternalView> externalView;
    Bundle externalViewArg;
    boolean disableOrigin;
    ExtraDownloader extraDownloader;
    OnVideoPlayCallback videoPlayCallback;
    /**
     * -1 unless requestCode is set on the builder.
     */
    int requestCode = -1;
    OnPictureLongClickListener pictureLongClickListener;
    /**
     * Start page used by PhotoViewPagerManager; 0 unless set.
     */
    int defaultPosition;

    PhotoViewOptions() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static class Builder {
        /**
         * Every setter writes into this one instance and returns the builder for chaining.
         */
        private final PhotoViewOptions options = new PhotoViewOptions();

        public Builder imageView(ImageView imageView) {
            options.imageView = imageView;
            return this;
        }

        public Builder callback(Callback callback) {
            options.callback = callback;
            return this;
        }

        public Builder externalView(Class<? extends IExternalView> externalView) {
            options.externalView = externalView;
            return this;
        }

        public Builder externalViewArg(Bundle arg) {
            options.externalViewArg = arg;
            return this;
        }

        public Builder disableOrigin(boolean disableOrigin) {
            options.disableOrigin = disableOrigin;
            return this;
        }

        public Builder extraDownloader(ExtraDownloader downloader) {
            options.extraDownloader = downloader;
            return this;
        }

        public Builder onVideoPlayCallback(OnVideoPlayCallback callback) {
            options.videoPlayCallback = callback;
            return this;
        }

        public Builder requestCode(int requestCode) {
            options.requestCode = requestCode;
            return this;
        }

        public Builder onPictureLongClick(OnPictureLongClickListener listener) {
            options.pictureLongClickListener = listener;
            return this;
        }

        public Builder defaultPosition(int position) {
            options.defaultPosition = position;
            return this;
        }

        public PhotoViewOptions build() {
            // Returns the same instance on every call, so a setter called after build also changes
            // options already handed out.
            return options;
        }
    }
}
