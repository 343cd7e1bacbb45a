/*
 * Carries the settings that VideoContentView reads: the activity, the content string, a media-load
 * listener, an audio plugin path and a rich-text display. The outer class has getters only, so its
 * values come from Builder.build, which copies the builder's current fields into a new instance
 * through apply. A builder can be reused, and each build yields a separate config. Any value never
 * set stays null.
 */
package com.nd.hy.android.ele.exam.media.view;

import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.ele.exam.media.listener.MediaViewLoadListener;
import com.nd.hy.android.ele.exam.media.view.richtext.RichTextDisplay;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 试题内容视频播放View配置类
 */
public class VideoViewConfig {
    /**
     * Passed on only when the video type selects the audio player.
     */
    private String mAudioCtrBarPluginPath;
    private String mContent;
    private FragmentActivity mFragmentActivity;
    private MediaViewLoadListener mMediaViewLoadListener;
    private RichTextDisplay mRichTextDisplay;

    /**
     * Public, but without setters a config made this way keeps every field null.
     */
    public VideoViewConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getAudioCtrBarPluginPath() {
        return mAudioCtrBarPluginPath;
    }

    public String getContent() {
        return mContent;
    }

    public FragmentActivity getFragmentActivity() {
        return mFragmentActivity;
    }

    public MediaViewLoadListener getMediaViewLoadListener() {
        return mMediaViewLoadListener;
    }

    public RichTextDisplay getRichTextDisplay() {
        return mRichTextDisplay;
    }

    public static class Builder {
        private String mAudioCtrBarPluginPath;
        private String mContent;
        private FragmentActivity mFragmentActivity;
        private MediaViewLoadListener mMediaViewLoadListener;
        private RichTextDisplay mRichTextDisplay;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * A nested class may write the outer class's private fields, which is why the outer class
         * needs no setters.
         */
        private void apply(VideoViewConfig videoViewConfig) {
            videoViewConfig.mFragmentActivity = mFragmentActivity;
            videoViewConfig.mContent = mContent;
            videoViewConfig.mMediaViewLoadListener = mMediaViewLoadListener;
            videoViewConfig.mAudioCtrBarPluginPath = mAudioCtrBarPluginPath;
            videoViewConfig.mRichTextDisplay = mRichTextDisplay;
        }

        /**
         * Later setter calls on this builder do not affect a config already built.
         */
        public VideoViewConfig build() {
            VideoViewConfig videoViewConfig = new VideoViewConfig();
            apply(videoViewConfig);
            return videoViewConfig;
        }

        /**
         * Each setter returns the builder so calls can be chained.
         */
        public Builder setAudioCtrBarPluginPath(String audioCtrBarPluginPath) {
            mAudioCtrBarPluginPath = audioCtrBarPluginPath;
            return this;
        }

        public Builder setContent(String content) {
            mContent = content;
            return this;
        }

        public Builder setFragmentActivity(FragmentActivity fragmentActivity) {
            mFragmentActivity = fragmentActivity;
            return this;
        }

        public Builder setMediaViewLoadListener(MediaViewLoadListener mediaViewLoadListener) {
            mMediaViewLoadListener = mediaViewLoadListener;
            return this;
        }

        public Builder setRichTextDisplay(RichTextDisplay richTextDisplay) {
            mRichTextDisplay = richTextDisplay;
            return this;
        }
    }
}
