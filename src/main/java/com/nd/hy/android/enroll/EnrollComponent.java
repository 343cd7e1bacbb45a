/*
 * Entry component for the enroll module. onInit initialises the shared application context, stores
 * this instance in a static field and registers a deferred readiness observable under the key
 * "eenroll" with LazyInitManager. Navigation, events, page lookup, post-initialisation and
 * teardown are forwarded to EnrollLaunchUtil. onInit must run before the observable is subscribed,
 * because the observable reads the static field when it runs.
 */
package com.nd.hy.android.enroll;

import android.content.Context;

import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.enroll.utils.EnrollLaunchUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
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
 *@description 报名组件入口
 */
public class EnrollComponent extends ComponentBase {
    /**
     * Set in onInit and read by the deferred block in ready(); it is null until onInit has run.
     */
    private static ComponentBase mComponentBase;

    public EnrollComponent() {
    }

    public void onInit() {
        AppContextUtil.init(this.getContext());
        AppContextUtil.setIsReady(true);
        mComponentBase = this;
        LazyInitManager.putReadyObservable("eenroll", ready());
    }

    public void afterInit() {
        EnrollLaunchUtil.afterInit(this.getContext(), this);
    }

    public void onDestroy() {
        EnrollLaunchUtil.destroy();
    }

    /**
     * 带返回结果的页面跳转
     *
     * @param pageUri
     * @param callBackListener
     */
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        //暂无
    }

    /**
     * 不透明跳转页面的调用入口
     *
     * @param context
     * @param pageUri
     */
    public void goPage(Context context, PageUri pageUri) {
        EnrollLaunchUtil.goPage(context, pageUri);
    }

    public MapScriptable receiveEvent(Context context, String eventName, MapScriptable data) {
        EnrollLaunchUtil.receiveEvent(context, eventName, data);
        // EnrollLaunchUtil handles the event, but the map returned to the caller comes from the
        // base implementation.
        return super.receiveEvent(context, eventName, data);
    }

    public PageWrapper getPage(Context context, PageUri pageUri) {
        return EnrollLaunchUtil.getPage(context, pageUri, this);
    }

    /**
     * Defer postpones EnrollLaunchUtil.onInit until a subscriber arrives. The work then runs on an
     * io thread, and the single true value is delivered on the main thread.
     */
    private static Observable<Boolean> ready() {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                EnrollLaunchUtil.onInit(AppContextUtil.getContext(), mComponentBase, false);
                return Observable.just(true);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


}
