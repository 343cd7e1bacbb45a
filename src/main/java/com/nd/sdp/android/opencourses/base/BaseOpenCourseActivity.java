/*
 * Base activity for course screens that set their own layout instead of hosting a fragment
 * container. onBaseCreate inflates the layout from getLayoutId and keeps the content root in
 * mRootView. afterCreate injects mDataLayer through the app component. bind makes bound
 * observables run their work on the I/O scheduler and deliver results on the main thread. Page
 * analytics on pause and ready-resume match the fragment base activity and use the class's simple
 * name.
 */
package com.nd.sdp.android.opencourses.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.search.tag.common.SchedulerFactory;
import com.nd.sdp.android.opencourses.OpenCoursesInitHelper;
import com.nd.sdp.android.opencourses.inject.component.AppComponent;
import com.nd.sdp.android.opencourses.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 说明: Activity基类
 */
public abstract class BaseOpenCourseActivity extends BaseEleCompatActivity implements ISkinDelegate {

    /**
     * The framework content frame found in onBaseCreate; it stays null until then.
     */
    protected View          mRootView;

    /**
     * Set by BaseOpenCourseActivity_MembersInjector when afterCreate runs; getDataLayer returns
     * null before that.
     */
    @Inject protected DataLayer mDataLayer;

    public BaseOpenCourseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DataLayer getDataLayer(){return mDataLayer;}

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        AppComponent.Instance.get().inject(this);
    }

    @Override
    protected <T> Observable<T> bind(Observable<T> observable) {
        // The parent's binding is applied first. Then subscription moves to the I/O scheduler and
        // delivery to the Android main thread, so subscribers can update views directly.
        return super.bind(observable).subscribeOn(SchedulerFactory.getIoScheduler()).observeOn(
                AndroidSchedulers.mainThread());
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return OpenCoursesInitHelper.getLazyActivityDelegate(this, this);
    }

    protected abstract int getLayoutId();

    protected final String getPageName() {
        return this.getClass().getSimpleName();
    }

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
        setContentView(getLayoutId());
        // android.R.id.content is the framework frame that wraps the layout inflated just above.
        mRootView = findViewById(android.R.id.content);
    }

    @Override
    final protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Sent in the same order as the fragment base activity: the pause event, then the page-end
        // event with the page name.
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
