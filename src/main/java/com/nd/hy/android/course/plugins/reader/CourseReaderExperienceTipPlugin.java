/*
 * Makes a trial-study tip label visible once the document loads, but only when the player
 * arguments hold the course info, resource info and document extra, and ExperienceUtil reports
 * that trial study is allowed for that course and resource.
 */
package com.nd.hy.android.course.plugins.reader;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.course.R;
import com.nd.hy.android.course.utils.ExperienceUtil;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.resource.DocumentResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;

/**
 * @Description 显示试学提示
 */
public class CourseReaderExperienceTipPlugin extends ReaderPlugin{
    private TextView mExperienceTip;

    public CourseReaderExperienceTipPlugin(PluginContext context, PluginEntry plugin){
        super(context,plugin);
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        mExperienceTip = (TextView) findViewById(R.id.ele_course_experience_tip);
    }

    @Override
    public void onDocLoadingComplete(Document doc) {
        super.onDocLoadingComplete(doc);
        Bundle arguments = getReaderPlayer().getArguments();
        if(arguments != null) {
            PlatformResource platformResource = (PlatformResource) arguments.getSerializable(PlatformResource.class.getSimpleName());
            PlatformCourseInfo platformCourseInfo = (PlatformCourseInfo) arguments.getSerializable(PlatformCourseInfo.class.getSimpleName());
            DocumentResource documentResource = (DocumentResource) arguments.getSerializable("repoExtraDataDocument");
            // A missing course, resource or document extra leaves the tip untouched.
            if (platformResource == null || platformCourseInfo == null || documentResource == null) {
                return;
            }
            // This code only ever sets the tip to VISIBLE, so whether it shows in any other case
            // depends on the layout's initial visibility.
            if (ExperienceUtil.isCanExperience(platformResource,platformCourseInfo)){
                mExperienceTip.setVisibility(View.VISIBLE);
            }
        }
    }

}
