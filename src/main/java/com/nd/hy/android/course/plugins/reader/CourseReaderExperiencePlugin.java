/*
 * Shows an overlay in the reader once a learner in trial mode reaches the end of the allowed trial
 * pages. When the document loads, the player arguments supply course and resource info plus the
 * document extra. From these it sets the resource title and, through ExperienceUtil, the trial
 * flag and page limit. Each page change then shows or hides the overlay by comparing the page
 * index with that limit. onBindView must run before the other callbacks, because they use the
 * views it looks up.
 */
package com.nd.hy.android.course.plugins.reader;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.course.R;
import com.nd.hy.android.course.utils.ExperienceUtil;
import com.nd.hy.android.course.utils.StringUtil;
import com.nd.hy.android.elearning.course.data.model.CourseCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.resource.DocumentResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;

/**
 * @Description 课程大纲试学
 */
public class CourseReaderExperiencePlugin extends ReaderPlugin{
    private RelativeLayout experience;
    private TextView resourceName;
    /**
     * Set only by initExperienceState; it stays false until a document with complete arguments has
     * loaded.
     */
    private boolean isExperience;
    /**
     * Trial page limit. A null value means no limit is known, and the overlay is then never shown.
     */
    private Integer expLength;
    public CourseReaderExperiencePlugin(PluginContext context, PluginEntry plugin) {
        super(context, plugin);
    }

    private void initExperienceState(PlatformResource platformResource, PlatformCourseInfo platformCourseInfo) {
        CourseCatalog.ExperienceConfig experienceConfig = ExperienceUtil.getExperienceConfig(platformResource, platformCourseInfo);
        isExperience = ExperienceUtil.isCanExperience(experienceConfig);
        expLength = ExperienceUtil.getExpLength(experienceConfig);
    }

    @Override
    public void onAfterPageChanged(int pageIndex) {
        super.onAfterPageChanged(pageIndex);
        // Example: with expLength 3, pages 0 to 2 hide the overlay, while page 3 and later show
        // it.
        if (isExperience && expLength != null && expLength <= pageIndex) {
            experience.setVisibility(View.VISIBLE);
        } else {
            experience.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        experience = (RelativeLayout) findViewById(R.id.ele_course_experience);
        resourceName=(TextView) findViewById(R.id.ele_course_resource_name);
        // Hidden from the start, so only a page change past the limit reveals it.
        experience.setVisibility(View.GONE);
    }

    @Override
    public void onDocLoadingComplete(Document doc) {
        Bundle arguments = getReaderPlayer().getArguments();
        if(arguments != null) {
            PlatformResource platformResource = (PlatformResource) arguments.getSerializable(PlatformResource.class.getSimpleName());
            PlatformCourseInfo platformCourseInfo = (PlatformCourseInfo) arguments.getSerializable(PlatformCourseInfo.class.getSimpleName());
            DocumentResource documentResource = (DocumentResource) arguments.getSerializable("repoExtraDataDocument");
            // All three objects are needed. If any is missing, the title is not set and the trial
            // state keeps its defaults.
            if (platformResource == null || platformCourseInfo == null || documentResource == null) {
                return;
            }
            // The title string is formatted with the document's title as its argument.
            resourceName.setText(StringUtil.getAppContextString(R.string.course_read_experience_title, documentResource.getTitle()));
            this.initExperienceState(platformResource,platformCourseInfo);
        }
    }


}
