/*
 * Registers the open-courses module as a standalone app-factory component. onInit marks the app
 * context ready and keeps this instance in a static field. It also flags single-component mode and
 * registers a deferred "open_course" readiness observable. Full initialization runs only when
 * something subscribes to ready(), which calls OpenCoursesInitHelper.initBuild off the main
 * thread. afterInit wires course and elearning config and subscribes to two events, and page calls
 * go through OpenCourseHelper with this instance as the config source.
 */
package com.nd.sdp.android.opencourses;

import android.content.Context;

import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.opencourses.common.AppFactoryConf;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.frame.util.AppContextUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class OpenCoursesComponent extends ComponentBase {

    /**
     * Static so the deferred work in ready() can reach the component; it is null until onInit
     * runs.
     */
    private static ComponentBase mComponentBase;

    public OpenCoursesComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * defer postpones the body until subscription and reruns it for each subscriber. Repeats are
     * cheap because initBuild creates the helper once and init is guarded by sHasInit. The work
     * runs on the io scheduler, and the single true value is delivered on the main thread.
     */
    public static Observable<Boolean> ready() {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<Boolean> call() {
                Context context = AppContextUtils.getContext();
                // Passing isSingle false routes cmp_* links to the fixed sibling component ids,
                // and init resets the single-component flag set in onInit.
                OpenCoursesInitHelper.initBuild(context, mComponentBase, false);
                return Observable.just(true);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void afterInit() {
        OpenCoursesInitHelper.afterInit(AppContextUtils.getContext(), this);
        AppFactory.instance().registerEvent(getContext(), "ele_config", getId(), "ele_config", true);
        AppFactory.instance().registerEvent(getContext(), "event_e_vr_learning_project", getId(), "event_e_vr_learning_project", true);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return OpenCourseHelper.getPage(context, pageUri, this);
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // The boolean result is dropped, so a URI that matches no plugin and page pair simply
        // starts nothing.
        OpenCourseHelper.goPage(context, pageUri, this);

    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    public void onDestroy() {
        // Guarded because the helper exists only after ready() has been subscribed to.
        if (OpenCoursesInitHelper.getHelper() != null) {
            OpenCoursesInitHelper.getHelper().destroy();
        }
    }

    @Override
    public void onInit() {
        AppContextUtil.init(getContext());
        AppContextUtil.setIsReady(true);
        mComponentBase = this;
        // OpenCoursesInitHelper.init sets this flag back to false once ready() runs.
        AppFactoryConf.setSingleComponent(true);
        // The key equals OpenCoursesInitHelper.KEY_LAZY_INIT_OPEN_COURSE, the key the lazy page
        // delegates there are created with.
        LazyInitManager.putReadyObservable("open_course", OpenCoursesComponent.ready());
    }

    @Override
    protected MapScriptable receiveEvent(SmcContext smcContext, String eventName, MapScriptable mapScriptable) {
        // Other events, including ele_config, pass straight to the superclass unchanged.
        if ("event_e_vr_learning_project".equals(eventName)) {
            // 清空appKey
            AppFactoryConf.setAppKey(null);
        }
        return super.receiveEvent(smcContext, eventName, mapScriptable);
    }
}
