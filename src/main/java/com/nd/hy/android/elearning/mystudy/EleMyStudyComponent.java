/*
 * Exposes the "my study" module to the component framework: it starts lazy setup, maps page names
 * to activities and forwards events. onInit stores this instance in the static sComponent and
 * queues ready(), which runs init() once on an IO thread. getPage and goPage first pick the global
 * call policy from the URI, then resolve the page name. init() reads sComponent, so initLazy must
 * run before ready() is subscribed.
 */
package com.nd.hy.android.elearning.mystudy;

import android.content.Context;
import android.util.Log;

import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.elearning.mystudy.entrance.EleMystudyEntranceActivity;
import com.nd.hy.android.elearning.mystudy.util.policy.ModuleCallFactory;
import com.nd.hy.android.elearning.mystudy.view.EleMyStudyActivity;
import com.nd.hy.android.elearning.mystudy.view.enroll.EleMyStudyMyEnrollActivity;
import com.nd.hy.android.elearning.mystudy.view.exam.EleMyStudyExamCenterActivity;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleMyStudyCompletedActivity;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleMyStudyLearningActivity;
import com.nd.hy.android.elearning.mystudy.view.search.EleKeywordSearchActivity;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.Date;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * 我的学习 component
 */
public class EleMyStudyComponent extends ComponentBase {
    /**
     * Page names matched by goPage; getPage compares only "main" and "test".
     */
    private static final String MY_STUDY_MAIN = "main";
    private static final String MY_STUDY_SEARCH = "search";
    private static final String MY_STUDY_LEARNING = "learning";
    private static final String MY_STUDY_LEARNED = "learned";
    private static final String MY_STUDY_EXAM = "exam";

    /**
     * 我的报名
     */
    private static final String MY_ENROLL = "signup";

    private static final String MY_QA = "myqa";
    private static final String TAG = "EleMyStudyComponent";
    /**
     * Set only after both helper init calls return, so an exception in either leaves it false and
     * the next init() runs them again.
     */
    private static boolean sHasInit;

    /**
     * Static handle read by init() and afterInit(); it stays null until initLazy assigns it.
     */
    public static ComponentBase sComponent;

    /**
     * Synchronized together with sHasInit, so concurrent callers run the helper setup at most
     * once; later calls return at once.
     */
    public static synchronized void init() {
        if (!sHasInit) {
            Log.i(TAG, "mystudy module version:[5.1.2-rc10]");
            // Used only to log the setup time in milliseconds.
            Long startTime = new Date().getTime();

            // Order matters: onInit runs before afterInit, and both take the environment of the
            // component stored by initLazy.
            EleMyStudyAppHelper.onInit(AppContextUtils.getContext(), sComponent.getEnvironment());
            EleMyStudyAppHelper.afterInit(AppContextUtils.getContext(), sComponent.getEnvironment(), sComponent);
            Log.i(TAG, "onInit=" + TAG + ",,,," + String.valueOf((new Date().getTime() - startTime)));
            sHasInit = true;
        }
    }

    /**
     * Assigns the static component before building the observable, because init() dereferences it
     * inside the deferred call. The observable is registered under "emylearn" so other code can
     * wait on readiness, and it is then subscribed at once to start setup.
     */
    public static void initLazy(ComponentBase sComponent) {
        EleMyStudyComponent.sComponent = sComponent;
        Observable<Boolean> observable = ready();
        LazyInitManager.putReadyObservable("emylearn", observable);
        observable.subscribe();
    }

    /**
     * 配置项读取
     *
     * @param uri uri
     */
    private void paramesRead(PageUri uri) {
        // equalsIgnoreCase(null) is false, so a missing "policy" parameter selects PUB_CMP;
        // "MUTUAL" or "mutual" selects MUTUAL_CMP.
        if ("mutual".equalsIgnoreCase(uri.getParamHaveURLDecoder("policy"))) {
            // POLICY is a static field, so the last page request decides the policy for every
            // later module call.
            ModuleCallFactory.POLICY = ModuleCallFactory.Policy.MUTUAL_CMP;
        } else {
            ModuleCallFactory.POLICY = ModuleCallFactory.Policy.PUB_CMP;
        }
    }

    public static Observable<Boolean> ready() {
        // defer delays init() until subscription; the work runs on an IO thread and emits a single
        // true on the main thread.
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
        // Passes the static sComponent rather than this; it is the same object only if onInit ran
        // first.
        EleMyStudyAppHelper.register(sComponent);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        paramesRead(pageUri);
        PageWrapper wrapper;

        // "main" and any unrecognised name both give EleMyStudyActivity; only "test" gives the
        // entrance activity.
        switch (pageUri.getPageName()) {
            case MY_STUDY_MAIN:
                wrapper = new PageWrapper(EleMyStudyActivity.class.getName());
                break;

            case "test":
                wrapper = new PageWrapper(EleMystudyEntranceActivity.class.getName());
                break;

            default:
                wrapper = new PageWrapper(EleMyStudyActivity.class.getName());
                break;
        }
        return wrapper;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        paramesRead(pageUri);
        // Names are compared with equals on the constant, so a null page name matches nothing;
        // unknown names start nothing.
        if (MY_STUDY_MAIN.equals(pageUri.getPageName())) {
            EleMyStudyActivity.start(context);
        } else if (MY_STUDY_LEARNING.equals(pageUri.getPageName())) {
            EleMyStudyLearningActivity.start(context);
        } else if (MY_STUDY_LEARNED.equals(pageUri.getPageName())) {
            EleMyStudyCompletedActivity.start(context);
        } else if (MY_STUDY_SEARCH.equals(pageUri.getPageName())) {
            EleKeywordSearchActivity.start(context);
        } else if (MY_STUDY_EXAM.equals(pageUri.getPageName())) {
            EleMyStudyExamCenterActivity.start(context);
        } else if (MY_QA.equals(pageUri.getPageName())) {
            // "myqa" opens no activity of this module and delegates to the facade chosen by the
            // current POLICY.
            ModuleCallFactory.getMyStudyFacade().getQuestionAnswer().doAPICall();
        } else if (MY_ENROLL.equals(pageUri.getPageName())) {
            // "signup" forwards the URL-decoded "headerTitle" parameter to the enroll screen.
            EleMyStudyMyEnrollActivity.start(context, pageUri.getParamHaveURLDecoder("headerTitle"));
        }
    }

    @Override
    public void goPageForResult(final PageUri pageUri, final ICallBackListener listener) {

    }

    @Override
    public void onDestroy() {
        EleMyStudyAppHelper.componentDestory();
    }

    @Override
    public void onInit() {
        initLazy(this);
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String fromComponent, MapScriptable data) {
        // Only this Context overload forwards events to the helper before the default handling;
        // the SmcContext overload below goes straight to the superclass.
        EleMyStudyAppHelper.receiveEvent(context, fromComponent, data);
        return super.receiveEvent(context, fromComponent, data);
    }

    @Override
    protected MapScriptable receiveEvent(SmcContext context, String fromComponent, MapScriptable data) {
        return super.receiveEvent(context, fromComponent, data);
    }

}
