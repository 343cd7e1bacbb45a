/*
 * Holds one playback request: the hosting activity, the container view id, the media resource, the
 * cover view, the start position and an optional audio control-bar plugin path. The fields have no
 * setters and are filled only by Builder.apply. Fields left unset on the builder therefore stay
 * null or 0 in the built config. MediaPlayHelper reads these values when it builds and starts a
 * player.
 */
package com.nd.hy.android.ele.exam.media.config;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.nd.hy.android.ele.exam.media.model.MediaResource;

/**
 * 视频配置
 */
public class MediaConfig {
    /** 插件路径 */
    private String mAudioCtrBarPluginPath;
    /**
     * 容器页面
     */
    private FragmentActivity mFragmentActivity;
    /** 播放器放置的容器id */
    private int mFlMediaId;

    /** 资源信息 */
    private MediaResource mMediaResource;

    /** 封面 */
    private View mCoverView;

    /** 视频开始播放进度 */
    private long mStartPosition;

    /**
     * Null or empty makes MediaPlayHelper fall back to its default audio plugin config. Video
     * playback never reads this value.
     */
    public String getAudioCtrBarPluginPath() {
        return mAudioCtrBarPluginPath;
    }

    public View getCoverView() {
        return mCoverView;
    }

    /**
     * Id of the container view the player is placed in. MediaPlayHelper.finish(int) also compares
     * against it to decide whether a stop request is for the current player.
     */
    public int getFlMediaId() {
        return mFlMediaId;
    }

    public FragmentActivity getFragmentActivity() {
        return mFragmentActivity;
    }

    public MediaResource getMediaResource() {
        return mMediaResource;
    }

    /**
     * Passed to each Video as its manual last position, so playback resumes from here. It is 0
     * when the builder never set it.
     */
    public long getStartPosition() {
        return mStartPosition;
    }

    /**
     * Each setter stores one value and returns the builder for chaining. Every build() call
     * creates a new MediaConfig from the builder's current values. Changing the builder afterwards
     * therefore does not alter configs already built, though object references such as the
     * activity and cover view are shared.
     */
    public static class Builder {
        /** 插件路径 */
        private String mAudioCtrBarPluginPath;
        /**
         * 容器页面
         */
        private FragmentActivity mFragmentActivity;
        /** 播放器放置的容器id */
        private int mFlMediaId;

        /** 资源信息 */
        private MediaResource mMediaResource;

        /** 封面 */
        private View mCoverView;

        /** 视频开始播放进度 */
        private long mStartPosition;

        /**
         * Copies all six fields into the target. A field added to MediaConfig must also be copied
         * here, or it will stay at its default in every built config.
         */
        private void apply(MediaConfig mediaConfig) {
            mediaConfig.mFragmentActivity = mFragmentActivity;
            mediaConfig.mFlMediaId = mFlMediaId;
            mediaConfig.mMediaResource = mMediaResource;
            mediaConfig.mCoverView = mCoverView;
            mediaConfig.mStartPosition = mStartPosition;
            mediaConfig.mAudioCtrBarPluginPath = mAudioCtrBarPluginPath;
        }

        public MediaConfig build() {
            MediaConfig MediaConfig = new MediaConfig();
            apply(MediaConfig);
            return MediaConfig;
        }

        public Builder setAudioCtrBarPluginPath(String audioCtrBarPluginPath) {
            mAudioCtrBarPluginPath = audioCtrBarPluginPath;
            return this;
        }

        public Builder setCoverView(View coverView) {
            mCoverView = coverView;
            return this;
        }

        public Builder setFlMediaId(int flMediaId) {
            mFlMediaId = flMediaId;
            return this;
        }

        public Builder setFragmentActivity(FragmentActivity fragmentActivity) {
            mFragmentActivity = fragmentActivity;
            return this;
        }

        public Builder setMediaResource(MediaResource mediaResource) {
            mMediaResource = mediaResource;
            return this;
        }

        public Builder setStartPosition(long startPosition) {
            mStartPosition = startPosition;
            return this;
        }

    }
}
