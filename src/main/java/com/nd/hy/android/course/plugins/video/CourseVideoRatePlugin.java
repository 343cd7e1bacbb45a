/*
 * Reports an analytics item after the base plugin handles a speed choice. The 1.0x and 1.25x ids
 * get their own labels, and every other checked id is reported with the 1.5x label.
 */
package com.nd.hy.android.course.plugins.video;

import android.widget.RadioGroup;

import com.nd.hy.android.course.R;
import com.nd.hy.android.course.utils.CourseAnalyticsUtil;
import com.nd.hy.android.course.utils.StringUtil;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.core.model.Rate;
import com.nd.sdp.ele.android.video.plugins.setting.VideoRatePlugin;

/**
 * 切换播放速度时上报统计事件
 */

public class CourseVideoRatePlugin extends VideoRatePlugin {

    public CourseVideoRatePlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        super.onCheckedChanged(group, checkedId);

        if (checkedId == Rate.Rate100X.getId()) {
            CourseAnalyticsUtil.ele2CourseSetItem(StringUtil.getAppContextString(R.string.ele_course_analy_100X));
        } else if (checkedId == Rate.Rate125X.getId()) {
            CourseAnalyticsUtil.ele2CourseSetItem(StringUtil.getAppContextString(R.string.ele_course_analy_125X));
        } else {
            CourseAnalyticsUtil.ele2CourseSetItem(StringUtil.getAppContextString(R.string.ele_course_analy_150X));

        }
    }


}
