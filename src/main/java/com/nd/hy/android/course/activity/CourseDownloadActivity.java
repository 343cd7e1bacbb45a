/*
 * Single-fragment screen that hosts CourseDownloadFragment. Besides the reapply on configuration
 * change inherited from its base, it also reapplies the accept-language resource configuration
 * each time onReadyResume runs. afterCreate adds no extra setup.
 */
package com.nd.hy.android.course.activity;

import android.os.Bundle;

import com.nd.hy.android.course.fragment.CourseDownloadFragment;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.util.AppContextUtils;

public class CourseDownloadActivity extends BaseCourseSingleFragmentActivity<CourseDownloadFragment>  {

    public CourseDownloadActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected CourseDownloadFragment onCreateFragment() {
        // A new fragment is built on each call.
        return new CourseDownloadFragment();
    }

    @Override
    protected void onReadyResume() {
        // The base behaviour runs first, and only then is the language configuration applied.
        super.onReadyResume();
        // 重新应用语言配置
        ConfigUtils.updateResConfig(AppContextUtils.getContext(), ClientResourceUtils.getAppMafAcceptLanguage());
    }
}
