/*
 * Generic base for course screens that host a single fragment of type F. Like BaseCourseActivity,
 * it supplies the lazy page delegate from CourseLaunchUtil and reapplies the accept-language
 * resource configuration after every configuration change. onBaseCreate only delegates to super,
 * and onResume is final so subclasses cannot override it.
 */
package com.nd.hy.android.course.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.hy.android.course.utils.CourseLaunchUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.util.AppContextUtils;

public abstract class BaseCourseSingleFragmentActivity<F extends Fragment> extends BaseEleSingleFragmentActivity<F> implements ISkinDelegate {

    public BaseCourseSingleFragmentActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        // This activity is passed as both arguments, matching BaseCourseActivity.
        return CourseLaunchUtil.getLazyActivityDelegate(this, this);
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);
    }

    /**
     * 屏幕配置变化
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplied after super handles the change, so the language from ClientResourceUtils is
        // set again on the application context.
        ConfigUtils.updateResConfig(AppContextUtils.getContext(),ClientResourceUtils.getAppMafAcceptLanguage());
    }

    @Override
    protected final void onResume() {
        super.onResume();
    }
}
