/*
 * Connects the exam module to the app-factory component framework. onInit stores the instance in a
 * static field and registers a deferred readiness Observable. Subscribing to that Observable runs
 * init, which builds the platform configuration and passes it to MeasurePlatformHelper a single
 * time. Page navigation, events and teardown are all forwarded to the same helper singleton. init
 * depends on onInit having run, because it returns early while the static instance is null.
 */
package com.nd.hy.android.ele.exam;

import android.content.Context;

import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.exam.data.config.ExamPlatform;
import com.nd.hy.android.ele.exam.helper.MeasurePlatformHelper;
import com.nd.hy.android.ele.exam.view.sample.SampleCmpActivity;
import com.nd.hy.android.ele.exam.view.sample.SampleContainerActivity;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class ExamComponent extends ComponentBase {

    /**
     * Assigned in onInit and read by the static init. If init runs before onInit, it logs an error
     * and returns without setting sHasInit, so a later call can still succeed.
     */
    private static ExamComponent mMeasureComponent;
    /**
     * Once this is true, later init calls return immediately. Because init is synchronized, two
     * concurrent subscribers cannot both run the helper's onInit.
     */
    private static boolean sHasInit;

    /**
     * Settings come from the component's environment and properties, with 10 and 2 passed as the
     * default values for interval_time and interval_subjects.
     */
    private ExamPlatform getExamPlatform() {
        return new ExamPlatform.Builder()
                .setEnvironment(getEnvironment())
                .setCmpHost("cmp://com.nd.hy.e-exam/")
                .setSubmitAnswerIntervalTime(getPropertyInt("interval_time", 10))
                .setSubmitAnswerIntervalSubjects(getPropertyInt("interval_subjects", 2))
                .build();
    }

    public static synchronized void init() {
        if (sHasInit) {
            Ln.d("sHasInit is true.");
            return;
        }
        Ln.d("start");
        if (mMeasureComponent == null) {
            Ln.e("fail, mMeasureComponent is null.");
            return;
        }

        MeasurePlatformHelper.getInstance().onInit(mMeasureComponent, mMeasureComponent.getExamPlatform());
        sHasInit = true;
        Ln.d("end");
    }

    /**
     * defer postpones init until subscription rather than running it when onInit calls ready().
     * The work runs on an io thread and true is delivered on the main thread. Each subscription
     * calls init again, but sHasInit turns repeats into no-ops.
     */
    public static Observable<Boolean> ready() {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                init();
                return Observable.just(true);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void afterInit() {
        super.afterInit();
        Ln.d("start");

        // ElearningConfigs receives the component before the helper's afterInit runs.
        ElearningConfigs.init(this);

        MeasurePlatformHelper.getInstance().afterInit(this);

        Ln.d("end");
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        String pageName = pageUri.getPageName();
        PageWrapper page = null;

        // Only these two page names map to activities. Any other name falls through and returns
        // null.
        switch (pageName) {
            case "sample_cmp":
                page = new PageWrapper(SampleCmpActivity.class.getName());
                break;
            case "sample_other":
                page = new PageWrapper(SampleContainerActivity.class.getName());
                break;
        }
        return page;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // Checked first because logging the URL would otherwise dereference null.
        if (pageUri == null) {
            Ln.e("pageUri is null.");
            return;
        }

        Ln.d("pageUrl: " + pageUri.getPageUrl());
        MeasurePlatformHelper.getInstance().goPage(context, pageUri, pageUri.getPageName());
    }

    @Override
    public void onDestroy() {
        Ln.d("start");

        MeasurePlatformHelper.getInstance().onDestroy();

        Ln.d("end");
    }

    @Override
    public void onInit() {
        //  sdk 初始化

        AppContextUtil.init(getContext());
        AppContextUtil.setIsReady(true);

        // Must be set before the registered Observable is subscribed, or init will find no
        // component and skip initialization.
        mMeasureComponent = this;
        // Readiness is registered under this key, and the init work runs only when LazyInitManager
        // or another caller subscribes.
        LazyInitManager.putReadyObservable("com.nd.hy.e-exam", ready());
    }

    @Override
    protected MapScriptable receiveEvent(SmcContext context, String id, MapScriptable data) {
        // The helper sees every event first, and the base class's result is what gets returned.
        MeasurePlatformHelper.getInstance().receiveEvent(context.getContext(), id, data);
        return super.receiveEvent(context, id, data);
    }
}
