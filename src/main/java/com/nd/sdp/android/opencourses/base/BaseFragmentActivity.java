/*
 * Base activity that hosts a single fragment of type F inside a toolbar container and reports page
 * lifecycle analytics. onBaseCreate lets the parent set up first and then builds the container
 * from getContainerLayout. The page delegate comes from the lazy-loading helper in
 * OpenCoursesInitHelper. Each pause sends an onPause and an onPageEnd event, and each ready-resume
 * sends an onResume and an onPageStart event, with the page events tagged by the concrete class's
 * simple name.
 */
package com.nd.sdp.android.opencourses.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.hermes.frame.view.util.FragmentUtils;
import com.nd.sdp.android.module.opencourse.R;
import com.nd.sdp.android.opencourses.OpenCoursesInitHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 说明: Activity基类
 */
public abstract class BaseFragmentActivity<F extends Fragment> extends BaseEleSingleFragmentActivity<F> implements
                                                                                                ISkinDelegate {
    public BaseFragmentActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        // 处理懒加载相关
        return OpenCoursesInitHelper.getLazyActivityDelegate(this, this);
    }

    /**
     * Subclasses may override this to supply a different container layout; onBaseCreate reads it
     * once during creation.
     */
    protected int getContainerLayout(){
        return R.layout.ele_oc_activity_frg_container;
    }

    protected final String getPageName() {
        return this.getClass().getSimpleName();
    }

    /**
     * Puts actionDo under operate_name, and adds operate_param only when actionOperate is neither
     * null nor empty, then fires the app-wide analytics event through AppFactory. For example,
     * ("onPause", null) sends only operate_name.
     */
    protected final void onAnalyticsEvent(@NonNull String actionDo, @Nullable String actionOperate) {
        MapScriptable<String, String> map = new MapScriptable<>();
        map.put("operate_name", actionDo);
        if (!TextUtils.isEmpty(actionOperate)) {
            map.put("operate_param", actionOperate);
        }
        AppFactory.instance().triggerEvent(AppContextUtil.getContext(), "appfactory_data_analytics_event", map);
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);

        // Runs after super so the parent's creation steps are finished before the container is
        // built around the toolbar.
        FragmentUtils.generateContainerForToolbarActivity(this, getContainerLayout());
    }

    @Override
    final protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The pause event goes first, then the page-end event carrying the class name.
        onAnalyticsEvent("onPause", null);
        onAnalyticsEvent("onPageEnd", getPageName());
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();

        onAnalyticsEvent("onResume", null);
        onAnalyticsEvent("onPageStart", getPageName());
    }
}
