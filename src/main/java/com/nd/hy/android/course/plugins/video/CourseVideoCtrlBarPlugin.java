/*
 * Extends the video control bar with the same trial-end gate and click analytics as the
 * play-control overlay. isExperienceEnd pulls the course objects from the player's argument bundle
 * and asks ExperienceUtil whether a trial applies and how long it is. It reports true once
 * playback time reaches that length in milliseconds. onClick uses the check to block or pass the
 * click, then logs the player's resulting state.
 */
package com.nd.hy.android.course.plugins.video;

import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.course.R;
import com.nd.hy.android.course.utils.CourseAnalyticsUtil;
import com.nd.hy.android.course.utils.ExperienceUtil;
import com.nd.hy.android.course.utils.StringUtil;
import com.nd.hy.android.elearning.course.data.model.CourseCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.resource.VideoResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.plugins.bar.CtrlBarPlugin;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 控制条
 */
public class CourseVideoCtrlBarPlugin extends CtrlBarPlugin {

    public CourseVideoCtrlBarPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * True only if resource, video resource and course info are all in the bundle, a trial is
     * allowed, its length is known, and getTime() is at least length × 1000. Example: expLen 30
     * gives a threshold of 30000; a time of 45000 returns true. Every other path returns false.
     */
    private boolean isExperienceEnd() {
        VideoPlayer videoPlayer = getVideoPlayer();
        if (videoPlayer != null) {
            Bundle bundle = videoPlayer.getArguments();
            if (bundle != null) {
                // The bundle keys are the simple class names; a value stored under any other key
                // reads back as null and disables the gate.
                PlatformResource resource = (PlatformResource) bundle.getSerializable(PlatformResource.class.getSimpleName());
                VideoResource videoResource = (VideoResource) bundle.getSerializable(VideoResource.class.getSimpleName());
                PlatformCourseInfo platformCourseInfo = (PlatformCourseInfo) bundle.getSerializable(PlatformCourseInfo.class.getSimpleName());
                if (resource != null && platformCourseInfo != null && videoResource != null) {
                    CourseCatalog.ExperienceConfig experienceConfig = ExperienceUtil.getExperienceConfig(resource, platformCourseInfo);
                    boolean isCanExp = ExperienceUtil.isCanExperience(experienceConfig);
                    Integer expLen = ExperienceUtil.getExpLength(experienceConfig);
                    if (isCanExp) {
                        // expLen is unboxed before multiplying, which is why the null check must
                        // come first.
                        if (expLen != null && getTime() >= expLen * 1000) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // After the trial ends, the control bar ignores clicks entirely, with no base handling and
        // no event.
        if (!isExperienceEnd()) {
            super.onClick(v);
            // Read after the base click handler runs. Preparing and Playing share the "play"
            // label, Pause maps to "pause", Finish maps to "replay", and other states send
            // nothing.
            VideoState videoState = getVideoPlayer().getVideoState();
            switch (videoState) {
                case Preparing:
                case Playing:
                    CourseAnalyticsUtil.ele2CoursePlay(StringUtil.getAppContextString(R.string.ele_course_analy_play));
                    break;
                case Pause:
                    CourseAnalyticsUtil.ele2CoursePlay(StringUtil.getAppContextString(R.string.ele_course_analy_pause));
                    break;
                case Finish:
                    CourseAnalyticsUtil.ele2CoursePlay(StringUtil.getAppContextString(R.string.ele_course_analy_replay));
                    break;
            }
        }
    }
}
