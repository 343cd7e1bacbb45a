/*
 * Pauses playback and shows a trial-ended panel naming the video once the position reaches the
 * trial length. It re-checks on view binding, on every position change and on the course update
 * event. The course info comes from the latest update event, or else from the player's bundle, and
 * is cached in a field so position checks reuse it. The panel is hidden first on each check, so it
 * shows only while the limit is reached.
 */
package com.nd.hy.android.course.plugins.video;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.course.R;
import com.nd.hy.android.course.utils.ExperienceUtil;
import com.nd.hy.android.course.utils.StringUtil;
import com.nd.hy.android.elearning.course.data.model.CourseCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.resource.VideoResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;

public class CourseVideoExperiencePlugin extends VideoPlugin {

    /**
     * Null until onBindView finds it. refreshExperienceTip does nothing while it is null.
     */
    private RelativeLayout experience;

    private TextView resourceName;

    private PlatformCourseInfo mPlatformCourseInfo;
    public CourseVideoExperiencePlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
    }


    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        experience = (RelativeLayout) findViewById(R.id.ele_course_experience);
        resourceName = (TextView) findViewById(R.id.ele_course_resource_name);
        refreshExperienceTip(null);
    }

    @Override
    public void onVideoPositionChanged() {
        super.onVideoPositionChanged();
        refreshExperienceTip(null);
    }

    @ReceiveEvents(name = "course_on_course_update")
    private void onCourseUpdate(PlatformCourseInfo platformCourseInfo){
        refreshExperienceTip(platformCourseInfo);
    }

    /**
     * A non-null argument, from the event, replaces the cached info. With null, the bundle's
     * course info is read only when nothing is cached yet.
     */
    private void refreshExperienceTip(PlatformCourseInfo platformCourseInfo) {
        if (experience != null) {
            experience.setVisibility(View.GONE);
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
                    CourseCatalog.ExperienceConfig config = ExperienceUtil.getExperienceConfig(platformResource, mPlatformCourseInfo);
                    boolean isExperience = ExperienceUtil.isCanExperience(config);
                    Integer expLength = ExperienceUtil.getExpLength(config);
                    if (isExperience && (expLength != null)) {
                        // Trial length is in seconds, scaled to compare with getTime(). With a
                        // length of 60, any time of 60000 or more shows the panel and pauses.
                        // Because this runs on each position change, pause() is repeated while the
                        // position stays past the limit.
                        if (getTime() >= expLength * 1000) {
                            resourceName.setText(StringUtil.getAppContextString(R.string.course_read_experience_title, videoResource.getTitle()));
                            experience.setVisibility(View.VISIBLE);
                            pause();
                        }
                    }
                }
            }
        }
    }
}
