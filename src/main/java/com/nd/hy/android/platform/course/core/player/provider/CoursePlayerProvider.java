/*
 * Maps a course resource type to the player that shows it. isSupport lists the types that build
 * handles. Builder collects the container, player view, type and plugin path, plus an optional
 * offline flag and scale type, through chained setters. build then picks a reader, video or
 * exercise player, using the offline variants when the flag is set.
 */
package com.nd.hy.android.platform.course.core.player.provider;

import android.support.annotation.NonNull;

import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.player.ICoursePlayerContainer;
import com.nd.hy.android.platform.course.core.player.base.AbsPlayer;
import com.nd.hy.android.platform.course.core.player.exercise.ExercisePlayer;
import com.nd.hy.android.platform.course.core.player.reader.OfflineReaderPlayer;
import com.nd.hy.android.platform.course.core.player.reader.SimpleReaderPlayer;
import com.nd.hy.android.platform.course.core.player.video.OfflineVideoPlayer;
import com.nd.hy.android.platform.course.core.player.video.SimpleVideoPlayer;
import com.nd.hy.android.platform.course.core.player.widget.CoursePlayer;
import com.nd.sdp.ele.android.video.engine.model.ScaleType;

/**
 * 课程播放器工厂
 */
public class CoursePlayerProvider {

    /**
     * Covers the same six types as build; a type added to only one of the two switches would be
     * reported as supported while build returns null for it, or the reverse.
     */
    public static boolean isSupport(@NonNull ResourceType resourceType) {
        switch (resourceType) {
            case DOCUMENT:      // 文档
            case NDR_DOCUMENT: // 文档组
            case VIDEO:     // 视频
            case NDR_VIDEO:    // HTMl
            case NDR_EXERCISE:    // 测试
            case EXERCISE:  // 练习
                return true;
            default:
                return false;
        }
    }

    /**
     * 播放器创建者
     */
    public static class Builder {

        ICoursePlayerContainer mDelegate;
        CoursePlayer mCoursePlayer;
        ResourceType mResourceType;
        String mPluginPath;
        /**
         * Defaults to false, so the online players are built unless setOffline(true) is called.
         */
        boolean mOffline;
        /**
         * Stays null unless setScaleType is called; it is passed to the video player as is.
         */
        ScaleType mScaleType;

        /**
         * The offline flag and scale type are not constructor arguments; set them with the chained
         * setters before build.
         */
        public Builder(ICoursePlayerContainer delegate, CoursePlayer coursePlayer, ResourceType resourceType, String pluginPath) {
            mDelegate = delegate;
            mCoursePlayer = coursePlayer;
            mResourceType = resourceType;
            mPluginPath = pluginPath;
        }

        public AbsPlayer build() {
            AbsPlayer player = null;
            // Switching on a null enum throws NullPointerException, so a resource type must be
            // given.
            switch (mResourceType) {
                case DOCUMENT:             // 文档
                case NDR_DOCUMENT:         // 文档组
                    // Both reader variants get the same container, player view and plugin path;
                    // only the class differs.
                    player = mOffline ? new OfflineReaderPlayer(mDelegate, mCoursePlayer, mPluginPath)
                            : new SimpleReaderPlayer(mDelegate, mCoursePlayer, mPluginPath);
                    break;
                case VIDEO:                // 视频
                case NDR_VIDEO:            // HTMl
                    // Typed as SimpleVideoPlayer so setScaleType can be called once after either
                    // branch; OfflineVideoPlayer is assigned to it, so it is a subtype.
                    SimpleVideoPlayer videoPlayer;
                    if (mOffline) {
                        videoPlayer = new OfflineVideoPlayer(mDelegate, mCoursePlayer, mPluginPath);
                        player = videoPlayer;
                    } else {
                        videoPlayer = new SimpleVideoPlayer(mDelegate, mCoursePlayer, mPluginPath);
                        player = videoPlayer;
                    }
                    videoPlayer.setScaleType(mScaleType);
                    break;
                case NDR_EXERCISE:         // 测试
                case EXERCISE:             // 练习
                    // The exercise player takes no plugin path and uses neither the offline flag
                    // nor the scale type.
                    player = new ExercisePlayer(mDelegate, mCoursePlayer);
                    break;
            }
            // Null for any type not listed above, such as one for which isSupport returns false.
            return player;
        }

        /**
         * Returns this for chaining, e.g. new Builder(d, p, VIDEO,
         * path).setOffline(true).setScaleType(t).build().
         */
        public Builder setOffline(boolean offline) {
            mOffline = offline;
            return this;
        }

        public Builder setScaleType(ScaleType scaleType) {
            mScaleType = scaleType;
            return this;
        }
    }
}
