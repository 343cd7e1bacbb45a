/*
 * Course component that defers its heavy setup: onInit prepares the app context, remembers this
 * instance in a static field and registers a ready observable with LazyInitManager under the
 * course channel name. When that observable is subscribed, it runs CourseLaunchUtil.onInit on an
 * io thread and emits true on the main thread. goPage, getPage, receiveEvent and onDestroy go to
 * CourseLaunchUtil, and goPageForResult does nothing.
 */
package com.nd.hy.android.course;

import android.content.Context;

import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.course.utils.CourseLaunchUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * 课程的模块
 */
public class CourseComponent extends ComponentBase {

    /**
     * Set by onInit and read when ready() is subscribed; until onInit has run it is null, and that
     * null is what reaches CourseLaunchUtil.onInit.
     */
    private static ComponentBase mComponentBase;

    public CourseComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void afterInit() {
        CourseLaunchUtil.afterInit(getContext(),this);
    }

    @Override
    public void onInit() {
        AppContextUtil.init(getContext());
        AppContextUtil.setIsReady(true);
        mComponentBase = this;
        LazyInitManager.putReadyObservable(CourseLaunchUtil.KEY_E_COURSE_CHANNEL_NAME, ready());
    }

    public static Observable<Boolean> ready() {
        // defer delays the work until subscription and repeats it for each subscriber, so
        // subscribing twice runs onInit twice.
        return Observable.defer(new Func0<Observable<Boolean>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<Boolean> call() {
                CourseLaunchUtil.onInit(AppContextUtil.getContext(), mComponentBase, false);
                return Observable.just(true);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void onDestroy() {
        CourseLaunchUtil.destroyinitECourse();
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        CourseLaunchUtil.goPage(context,pageUri);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return CourseLaunchUtil.getPage(context,pageUri,this);
    }


    @Override
    public MapScriptable receiveEvent(Context context, String s, MapScriptable mapScriptable) {
        CourseLaunchUtil.receiveEvent(context,s,mapScriptable);
        // CourseLaunchUtil handles the event first; the returned map comes only from the base
        // class.
        return super.receiveEvent(context, s, mapScriptable);
    }
}
