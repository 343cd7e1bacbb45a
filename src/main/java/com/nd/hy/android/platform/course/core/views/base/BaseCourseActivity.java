/*
 * Base activity for course pages. In onBaseCreate it inflates the subclass layout, it lazily owns
 * one StudyDataManager, and it supplies a lazy-load page delegate. On resume and pause it reports
 * the page to the app factory analytics. onResume and onPause each send a pair of analytics
 * events. The app language is pushed into the resource configuration in preCreate and again on
 * every configuration change. Subclasses only have to provide getLayoutId, and any findViewFromId
 * call must come after onBaseCreate has set the content view.
 */
package com.nd.hy.android.platform.course.core.views.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import butterknife.ButterKnife;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.platform.course.core.base.LazyLoad;
import com.nd.hy.android.platform.course.core.service.StudyDataManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * 全局统一页面管理
 *
 * @see BaseEleCompatActivity
 */
public abstract class BaseCourseActivity extends BaseEleCompatActivity implements ISkinDelegate {

    protected static final String OPERATE_NAME = "operate_name";
    protected static final String OPERATE_PARAM = "operate_param";

    StudyDataManager mDataManager;

    public BaseCourseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The cast is unchecked, so the caller's target type decides T. A fragment of another class
     * fails with ClassCastException at the caller's assignment, not here. When no fragment has
     * that id, null comes back.
     */
    @Override
    protected <T extends Fragment> T findFragmentById(int resId) {
        return (T) getSupportFragmentManager().findFragmentById(resId);
    }

    @Override
    protected <T extends Fragment> T findFragmentByTag(String tag) {
        return (T) getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Uses the same unchecked cast for views. Returns null before the content view is set or when
     * the id is not in the layout.
     */
    protected <T> T findViewFromId(int id) {
        return (T) findViewById(id);
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return LazyLoad.getLazyActivityDelegate(this, this);

    }

    /**
     * The manager is created on the first call and kept for the life of this activity instance, so
     * every caller gets the same manager.
     */
    public StudyDataManager getDataManager() {
        if (mDataManager == null) {
            mDataManager = new StudyDataManager();
        }
        return mDataManager;
    }

    /**
     * Saved state wins over launch extras, so after recreation the arguments come from the saved
     * bundle rather than the original intent. On a first launch without extras this returns null.
     */
    protected Bundle getExData(Bundle savedInstanceState) {
        return savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
    }

    /**
     * 获取当前xml layout id
     */
    @LayoutRes
    protected abstract int getLayoutId();


    /**
     * Uses the simple name of the runtime class, so each concrete subclass reports its own name as
     * the page in analytics.
     */
    protected final String getPageName() {
        return this.getClass().getSimpleName();
    }

    /**
     * Nothing is sent until AppFactory is initialised. eventParam is added only when it is
     * non-empty. For example, onResume first sends operate_name=onResume alone, then
     * operate_name=onPageStart with operate_param set to the page name.
     */
    protected final void onAnalyticsEvent(@NonNull String eventName, @Nullable String eventParam) {
        if (AppFactory.instance().isInited()) {
            MapScriptable mapScriptable = new MapScriptable();
            mapScriptable.put(OPERATE_NAME, eventName);
            if (!TextUtils.isEmpty(eventParam)) {
                mapScriptable.put(OPERATE_PARAM, eventParam);
            }
            AppFactory.instance().triggerEvent(AppContextUtil.getContext(), "appfactory_data_analytics_event", mapScriptable);
        }
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        setContentView(getLayoutId());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String appLanguage = ClientResourceUtils.getAppMafAcceptLanguage();
        // 应用语言为跟随系统时，语言切换后通知appfactory切换uis
        // updateRes 接口传入 ApplicationContext 即可
        ConfigUtils.updateResConfig(AppContextUtils.getContext(), appLanguage);
    }


    @Override
    protected void onDestroy() {
        // The injected view references are cleared before the superclass tears the activity down.
        ButterKnife.reset(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        onAnalyticsEvent("onPause", null);
        onAnalyticsEvent("onPageEnd", getPageName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        onAnalyticsEvent("onResume", null);
        onAnalyticsEvent("onPageStart", getPageName());
    }

    /**
     * Runs the same language update as onConfigurationChanged, so it takes effect at creation as
     * well as after later changes.
     */
    @Override
    protected void preCreate(Bundle savedInstanceState) {
        super.preCreate(savedInstanceState);
        String appLanguage = ClientResourceUtils.getAppMafAcceptLanguage();
        // 应用语言为跟随系统时，语言切换后通知appfactory切换uis
        // updateRes 接口传入 ApplicationContext 即可
        ConfigUtils.updateResConfig(AppContextUtils.getContext(), appLanguage);
    }
}
