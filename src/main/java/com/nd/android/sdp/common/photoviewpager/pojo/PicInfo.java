/*
 * Picture page description built with a fluent Builder, whose build fills missing urls from the
 * others. getFragment wraps it in a PicturePageFragment bound to this info and ignores the
 * downloader and video cache.
 */
package com.nd.android.sdp.common.photoviewpager.pojo;

import android.os.Bundle;

import com.nd.android.sdp.common.photoviewpager.BasePagerFragment;
import com.nd.android.sdp.common.photoviewpager.IGetVideoCache;
import com.nd.android.sdp.common.photoviewpager.PicturePageFragment;
import com.nd.android.sdp.common.photoviewpager.downloader.ExtraDownloader;

public class PicInfo extends Info {

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public BasePagerFragment getFragment(Bundle arguments, ExtraDownloader downloader, IGetVideoCache videoCache) {
        BasePagerFragment fragment = PicturePageFragment.newInstance(arguments);
        fragment.bindInfo(this);
        return fragment;
    }

    public static final class Builder {
        /**
         * The builder fills a single instance in place, and build returns that same object, so
         * setters called after build change the built info.
         */
        private final PicInfo info = new PicInfo();

        public Builder url(String url) {
            info.url = url;
            return this;
        }

        public Builder previewUrl(String previewUrl) {
            info.previewUrl = previewUrl;
            return this;
        }

        public Builder origUrl(String origUrl) {
            info.origUrl = origUrl;
            return this;
        }

        public Builder size(long size) {
            info.size = size;
            return this;
        }

        public Builder md5(String md5) {
            info.md5 = md5;
            return this;
        }

        public PicInfo build() {
            // url falls back to origUrl and then to previewUrl, and origUrl then falls back to
            // url. With only previewUrl "p" set, url and origUrl both become "p".
            if (info.url == null) {
                info.url = info.origUrl != null ? info.origUrl : info.previewUrl;
            }
            if (info.origUrl == null) {
                info.origUrl = info.url;
            }
            return info;
        }
    }
}
