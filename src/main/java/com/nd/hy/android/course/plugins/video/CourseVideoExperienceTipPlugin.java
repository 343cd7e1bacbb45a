/*
 * Shows a trial tip whenever the resource can be taken as a trial, whatever the play position. It
 * refreshes on view binding, on play start and on the course update event. Course info is cached
 * the same way as in the trial panel plugin: event data first, else the bundle's value on first
 * use.
 */
package com.nd.hy.android.course.plugins.video;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.course.R;
import com.nd.hy.android.course.utils.ExperienceUtil;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.resource.VideoResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;

public class CourseVideoExperienceTipPlugin extends VideoPlugin{

    private TextView mExperienceTip;
    private PlatformCourseInfo mPlatformCourseInfo;

    public CourseVideoExperienceTipPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        mExperienceTip = (TextView) findViewById(R.id.ele_course_experience_tip);
        refreshExperienceTip(null);
    }

    @ReceiveEvents(name = "course_on_course_update")
    private void onCourseUpdate(PlatformCourseInfo platformCourseInfo){
        refreshExperienceTip(platformCourseInfo);
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();

        refreshExperienceTip(null);
    }

    /**
     * Hides the tip first, then shows it only if the bundle holds the resource and the video,
     * course info is known, and the trial check passes.
     */
    private void refreshExperienceTip(PlatformCourseInfo platformCourseInfo) {
        if (mExperienceTip != null) {
            mExperienceTip.setVisibility(View.GONE);
            Bundle bundle = getVideoPlayer().getArguments();
            if (bundle != null) {
                PlatformResource platformResource = (PlatformResource) bundle.getSerializable(PlatformResource.class.getSimpleName());
                VideoResource videoResource = (VideoResource) bundle.getSerializable(VideoResource.class.getSimpleName());

                if (platformCourseInfo != null) {
                    mPlatformCourseInfo = platformCourseInfo;
                } else if (mPlatformCourseInfo == null) {
                    mPlatformCourseInfo = (PlatformCourseInfo) bundle.getSerializable(PlatformCourseInfo.class.getSimpleName());
                }
                if (platformResource != null && mPlatformCourseInfo != null && videoResource != null) {
                    if (ExperienceUtil.isCanExperience(platformResource, mPlatformCourseInfo)) {
                        mExperienceTip.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
