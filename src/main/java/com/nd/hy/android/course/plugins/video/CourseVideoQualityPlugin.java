/*
 * Reports an analytics item after the base plugin handles a quality choice.
 */
package com.nd.hy.android.course.plugins.video;

import android.widget.RadioGroup;

import com.nd.hy.android.course.R;
import com.nd.hy.android.course.utils.CourseAnalyticsUtil;
import com.nd.hy.android.course.utils.StringUtil;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.plugins.setting.VideoQualityPlugin;

/**
 * 切换清晰度时上报统计事件
 */

public class CourseVideoQualityPlugin extends VideoQualityPlugin {


    public CourseVideoQualityPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        super.onCheckedChanged(group, checkedId);
        // Each video whose quality id equals the checked id reports once. Ids 0 to 4 map to the
        // lower, smooth, standard, high and super high labels, and any other id reports nothing.
        for (Video video : getVideoPlayer().getVideoList()) {
            if (checkedId == video.getQuality().getId()) {
                video.getQuality().getResourceId();
                switch (video.getQuality().getId()) {
                    case 1:
                        CourseAnalyticsUtil.ele2CourseSetItem(StringUtil.getAppContextString(R.string.ele_course_analy_smooth));
                        break;
                    case 2:
                        CourseAnalyticsUtil.ele2CourseSetItem(StringUtil.getAppContextString(R.string.ele_course_analy_standard));
                        break;
                    case 3:
                        CourseAnalyticsUtil.ele2CourseSetItem(StringUtil.getAppContextString(R.string.ele_course_analy_high));
                        break;
                    case 4:
                        CourseAnalyticsUtil.ele2CourseSetItem(StringUtil.getAppContextString(R.string.ele_course_analy_super_high));
                        break;
                    case 0:
                        CourseAnalyticsUtil.ele2CourseSetItem(StringUtil.getAppContextString(R.string.ele_course_analy_lower));
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
