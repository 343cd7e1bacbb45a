/*
 * Video page description: the builder collects the video url and two thumbnails, and build maps
 * them onto the shared Info fields. getFragment hands the downloader and video cache to a
 * VideoPageFragment and binds this info.
 */
package com.nd.android.sdp.common.photoviewpager.pojo;

import android.os.Bundle;

import com.nd.android.sdp.common.photoviewpager.BasePagerFragment;
import com.nd.android.sdp.common.photoviewpager.IGetVideoCache;
import com.nd.android.sdp.common.photoviewpager.VideoPageFragment;
import com.nd.android.sdp.common.photoviewpager.downloader.ExtraDownloader;

/**
 * A video page: the thumbnails are shown first, the video itself is fetched on play.
 */
public class VideoInfo extends Info {
    public String videoUrl;
    public String thumb;
    public String bigthumb;

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public BasePagerFragment getFragment(Bundle arguments, ExtraDownloader downloader, IGetVideoCache videoCache) {
        // Unlike PicInfo, this page uses the downloader and the video cache passed in.
        VideoPageFragment fragment = VideoPageFragment.newInstance(arguments);
        fragment.setVideoCache(videoCache);
        fragment.setDownloader(downloader);
        fragment.bindInfo(this);
        return fragment;
    }

    public static final class Builder {
        private final VideoInfo info = new VideoInfo();

        public Builder videoUrl(String videoUrl) {
            info.videoUrl = videoUrl;
            return this;
        }

        public Builder thumb(String thumb) {
            info.thumb = thumb;
            return this;
        }

        public Builder bigthumb(String bigthumb) {
            info.bigthumb = bigthumb;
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

        public VideoInfo build() {
            // build overwrites all three shared fields on each call: the preview is thumb, url is
            // bigthumb or else thumb, and origUrl is the video. With thumb "t" and no bigthumb,
            // url is "t", so hasOrigin is true once videoUrl is set and differs from it.
            info.previewUrl = info.thumb;
            info.url = info.bigthumb != null ? info.bigthumb : info.thumb;
            info.origUrl = info.videoUrl;
            return info;
        }
    }
}
