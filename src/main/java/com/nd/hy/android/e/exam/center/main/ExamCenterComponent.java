/*
 * Connects the exam center to the component framework by forwarding lifecycle callbacks, page
 * requests and events to the ExamCenterPlatformHelper singleton. onInit stores this instance in a
 * static field and registers a lazy ready Observable. When that Observable is subscribed, init
 * runs on an io thread, passes the stored instance to the helper and emits true on the main
 * thread. init depends on onInit having run first, because it returns early while the static
 * instance is null.
 */
package com.nd.hy.android.e.exam.center.main;

import android.content.Context;

import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.e.exam.center.main.helper.ExamCenterPlatformHelper;
import com.nd.hy.android.frame.ElearningConfigs;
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
 * 统一类型组件
 */

public class ExamCenterComponent extends ComponentBase {

    /**
     * Set by onInit and read by init, which has no instance of its own to use.
     */
    private static ExamCenterComponent mExamCenterComponent = null;
    private static boolean sHasInit = false;


    /**
     * 初始化，代码异步调用，需要做防重复调用定制，且将所有初始化代码放在此方法内执行
     */
    public static synchronized void init() {
        // Because init is synchronized and checks this flag, repeated or concurrent subscriptions
        // run the helper's onInit only once.
        if (sHasInit) {
            Ln.d("sHasInit is true.");
            return;
        }

        Ln.d("start");

        // The flag stays false on this path, so a later call can still succeed once onInit has
        // stored the instance.
        if (mExamCenterComponent == null) {
            Ln.e("fail, mExamCenterComponent is null.");
            return;
        }

        ExamCenterPlatformHelper.getInstance().onInit(mExamCenterComponent);

        sHasInit = true;
        Ln.d("end");
    }

    public static Observable<Boolean> ready(){
        // defer delays init until subscription, and every subscription calls init again, where the
        // flag makes repeat calls return at once.
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                init();
                return Observable.just(true);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void afterInit() {
        super.afterInit();

        Ln.d("start");
        ElearningConfigs.init(getEnvironment());
        ExamCenterPlatformHelper.getInstance().afterInit(this);
        Ln.d("end");
    }

    @Override
    public void onDestroy() {
        Ln.d("start");
        ExamCenterPlatformHelper.getInstance().onDestroy();
        Ln.d("end");
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return ExamCenterPlatformHelper.getInstance().getPage(context, pageUri);
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        ExamCenterPlatformHelper.getInstance().goPage(context, pageUri);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        return;
    }

    @Override
    public void onInit() {
        AppContextUtil.init(this.getContext());
        AppContextUtil.setIsReady(true);
        mExamCenterComponent = this;
        // The Observable is cold, so registering it here starts no initialization work.
        LazyInitManager.putReadyObservable("com.nd.elearning.exam-center", ready());
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String eventName, MapScriptable param) {
        ExamCenterPlatformHelper.getInstance().receiveEvent(context, eventName, param);
        // Events reach the helper first, and the superclass's result is what gets returned.
        return super.receiveEvent(context, eventName, param);
    }
}
