/*
 * Shows a course's study progress in a progress bar and a text line, filling both from the
 * course's extension data each time the course updates. onCreated binds the two views and sets a
 * flag. onCourseUpdate ignores updates that arrive before that, because the views would still be
 * null. In VR LAN learning mode it shows finished resources out of the total; otherwise the text
 * shows effective and total study periods, and the bar follows the course status and percent.
 */
package com.nd.hy.android.course.plugins.expand;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hy.android.course.R;
import com.nd.hy.android.course.utils.CourseLaunchUtil;
import com.nd.hy.android.course.utils.StringUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.platform.course.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.core.model.ExtendData;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

/**
 * <p>学习进度插件</p>
 */


public class ClassHourProgressPlugin extends AbsCsPlugin {
    /**
     * Becomes true only in onCreated, after both views are bound; onCourseUpdate does nothing
     * until then.
     */
    private boolean afterCreat;
    private ProgressBar trainProgressBar;
    private TextView trainProgressDesc;
    /**
     * Possible values of the "courseInfo_prpgress_status" extension entry; only COMPLETE is
     * compared in this file.
     */
    public static final int PROGRESS_STATUS_NOTSTART = 0;
    public static final int PROGRESS_STATUS_STUDYING = 1;
    public static final int PROGRESS_STATUS_COMPLETE = 2;

    public ClassHourProgressPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }

    @Override
    public void onCourseUpdate(PlatformCourseInfo platformCourseInfo) {
        if (afterCreat) {
            ExtendData extendData = platformCourseInfo.getExData();

            if (CourseLaunchUtil.isVrLanLearn()) {
                // These casts unbox directly, so both count keys must be present and hold
                // Integers, or the cast throws.
                int taskCount = (int) extendData.get("courseInfo_resource_total_count");
                int taskFinCount = (int) extendData.get("courseInfo_finish_resource_count");
                // Integer division truncates, e.g. 7 finished of 9 gives 700 / 9 = 77. A taskCount
                // of 0 shows 0.
                trainProgressBar.setProgress(taskCount == 0 ? 0 : taskFinCount * 100 / taskCount);
                // The status text is filled with the finished count, the total count and the task
                // tab title as the unit, for example "7", "9" and that title.
                trainProgressDesc.setText(AppContextUtil.getString(R.string.course_train_course_status, String.valueOf(taskFinCount), String.valueOf(taskCount),AppContextUtil.getString(R.string.course_tab_title_task)));
            } else {
                // Each cast unboxes, so a missing period or status key throws a
                // NullPointerException. Only the percent is read as a nullable Integer.
                float effectivePeriod = (float) extendData.get("courseInfo_effective_period");//有效时长
                float totalPeriod = (float) extendData.get("courseInfo_total_period");//总课时
                int progressStatus = (int) extendData.get("courseInfo_prpgress_status");//课程状态
                Integer progressPercent = (Integer) extendData.get("courseInfo_progress_percent");
                // Completion wins over the stored percent: status 2 shows 100 even if the percent
                // says 80. A missing percent shows 0, and any other status uses the percent as
                // given.
                if (progressStatus == PROGRESS_STATUS_COMPLETE) {
                    trainProgressBar.setProgress(100);
                } else if (progressPercent == null) {
                    trainProgressBar.setProgress(0);
                } else {
                    trainProgressBar.setProgress(progressPercent);
                }
                String courseUnit = StringUtil.getAppContextString(R.string.course_train_course_unit);
                // String.valueOf on a float keeps a decimal, so periods 2.5 and 3 appear as "2.5"
                // and "3.0".
                trainProgressDesc.setText(StringUtil.getAppContextString(R.string.course_train_course_status, String.valueOf(effectivePeriod), String.valueOf(totalPeriod), courseUnit));
            }
        }
    }

    @Override
    public void onCreated() {
        trainProgressBar = (ProgressBar) findViewById(R.id.course_train_progress_bar);
        trainProgressDesc = (TextView) findViewById(R.id.course_train_progress_desc_tv);
        afterCreat = true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
