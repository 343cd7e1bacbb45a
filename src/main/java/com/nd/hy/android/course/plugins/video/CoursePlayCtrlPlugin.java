/*
 * Extends the play/pause overlay control so that clicks are ignored once a trial (experience)
 * period has been played through, and so that each accepted click is logged to analytics.
 * isExperienceEnd reads the resource, video resource and course info from the player's argument
 * bundle and gets the experience config from ExperienceUtil. It then compares the playback time
 * against the allowed length. onClick runs this check first, lets the base class handle the click,
 * and then maps the player's state to an analytics label.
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
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.ele.android.video.plugins.overlay.PlayCtrlPlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 播放控制
 */
public class CoursePlayCtrlPlugin extends PlayCtrlPlugin {

    public CoursePlayCtrlPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns true only when all three bundle values are present, the config allows a trial, the
     * length is not null, and getTime() has reached length × 1000. Example: an expLen of 60 gives
     * a threshold of 60000, so a time of 60000 returns true and 59999 returns false. Any missing
     * piece returns false, so the click is allowed.
     */
    private boolean isExperienceEnd() {
        VideoPlayer videoPlayer = getVideoPlayer();
        if (videoPlayer != null) {
            Bundle bundle = videoPlayer.getArguments();
            if (bundle != null) {
                // Each value is stored under its class's simple name, so the code that fills the
                // bundle must use the same keys; a missing key yields null.
                PlatformResource resource = (PlatformResource) bundle.getSerializable(PlatformResource.class.getSimpleName());
                VideoResource videoResource = (VideoResource) bundle.getSerializable(VideoResource.class.getSimpleName());
                PlatformCourseInfo platformCourseInfo = (PlatformCourseInfo) bundle.getSerializable(PlatformCourseInfo.class.getSimpleName());
                // videoResource is required to be present but is not otherwise used in the check.
                if (resource != null && platformCourseInfo != null && videoResource != null) {
                    CourseCatalog.ExperienceConfig experienceConfig = ExperienceUtil.getExperienceConfig(resource, platformCourseInfo);
                    boolean isCanExp = ExperienceUtil.isCanExperience(experienceConfig);
                    Integer expLen = ExperienceUtil.getExpLength(experienceConfig);
                    if (isCanExp) {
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
        // Once the trial has ended, the click is swallowed: the base handling and the analytics
        // event are both skipped.
        if (!isExperienceEnd()) {
            super.onClick(v);
            // The state is read after super.onClick, so the label reflects what the player reports
            // after handling the click. Preparing and Playing both log "play", Pause logs "pause",
            // Finish logs "replay", and any other state logs nothing.
            VideoState videoState = getVideoPlayer().getVideoState();
            switch (videoState){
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
