/*
 * Registers the compulsory-learning component with the app framework, runs its setup once on a
 * background thread, and maps page requests to activities. onInit passes the instance to initLazy.
 * initLazy stores it in sComponent, publishes a deferred readiness observable under the key
 * "eforcelearn2", and subscribes to it. Subscribing runs init on an io thread. init is
 * synchronized and guarded by sHasInit, so environment selection and the helper build happen once.
 * Badge events, login and afterInit forward to BadgetHelper.INSTANCE. goPage filters cmp URIs
 * before goPageProcess starts rank or task-detail screens, while getPage resolves main and
 * skin_test to activity class names.
 */
package com.nd.hy.android.elearning.compulsorynew;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.compulsorynew.view.MainActivity;
import com.nd.hy.android.elearning.compulsorynew.view.TestActivity;
import com.nd.hy.android.elearning.compulsorynew.view.task.detail.CurrentTaskProvider;
import com.nd.hy.android.elearning.compulsorynew.view.task.detail.TaskDetailActivity;
import com.nd.hy.android.elearning.compulsorynew.view.task.rank.TaskRankActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.IBadget;
import com.nd.smartcan.appfactory.component.IBadgetChangeListener;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.Date;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class CompulsoryComponent extends ComponentBase implements IBadget {
    /**
     * Set by initLazy and dereferenced by init, so initLazy must run before init.
     */
    public static ComponentBase sComponent;
    /**
     * Read and written only inside the synchronized init, so concurrent callers see one consistent
     * value.
     */
    private static boolean sHasInit;
    private static final String TAG = "CompulsoryComponent";

    public static final String TASK_ID = "taskid";
    public static final String GO_FACTORY_MAIN_COMPONENT = "cmp://com.nd.smartcan.appfactory.demo.main_component/main";
    public static final String GO_UC_LOGIN = "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false&login_success_page=cmp://com.nd.sdp.elearning.force-learning/afterlogin";

    private static final String COMPULSORY_LEARNING = "cmp://com.nd.sdp.component.ele-compulsory-learning-business/";
    private static final String COMPULSORY_LEARNING_MAIN = "main";
    private static final String COMPULSORY_LEARNING_SPLASH = "splash";
    private static final String COMPULSORY_LEARNING_SKIN_TEST = "skin_test";
    private static final String COMPULSORY_LEARNING_TASK_DETAIL = "force-learning_taskdetail_new";
    private static final String COMPULSORY_LEARNING_RANK_SUMMARY = "force-learning_ranksummary_new";

    private static final String COMPULSORY_LEARNING_AFTER_LOGIN = "afterlogin";

    public CompulsoryComponent() {
        // Boolean.FALSE unboxes to false, so the body never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
        initLazy(this);
    }

    /**
     * Because the observable is deferred, every subscription reruns init, and the sHasInit guard
     * keeps the setup to a single pass; other code can wait on the "eforcelearn2" observable
     * through LazyInitManager.
     */
    public static void initLazy(ComponentBase componentBase){
        sComponent = componentBase;
        Observable<Boolean> mLazyReadyObservable = ready();
        LazyInitManager.putReadyObservable("eforcelearn2", mLazyReadyObservable);
        mLazyReadyObservable.subscribe();
    }


    /**
     * Nothing runs until subscription; init then runs on Schedulers.io and the single true value
     * is delivered on the Android main thread.
     */
    public static Observable<Boolean> ready() {
        // 待初始化逻辑函数实现
        Func0<Observable<Boolean>> onSubscribe = new Func0<Observable<Boolean>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<Boolean> call() {
                init();
                return Observable.just(true);
            }
        };
        // 以上耗时逻辑放入其他非UI线程
        return Observable.defer(onSubscribe)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Environment first: initCompulsoryEnv sets DataModule.PLATFORM before initBuild builds the
     * data and injection setup that reads it.
     */
    public static synchronized void init() {
        if (!sHasInit) {
            Ln.d("CompulsoryComponent init start");
            // The elapsed time is logged in milliseconds as the difference between two wall-clock
            // readings.
            Long startTime = new Date().getTime();
            CompulsoryInitHelper.initCompulsoryEnv(sComponent.getEnvironment(),sComponent);
            CompulsoryInitHelper.initBuild(AppContextUtils.getContext());
            Log.i(TAG, "onInit="+TAG+",,,,"+String.valueOf(new Date().getTime() - startTime));
            Ln.d("CompulsoryComponent init end");
            // Set only after both steps return, so if either throws the flag stays false and the
            // next call tries again.
            sHasInit = true;
        }
    }

    @Override
    public BadgetStatus queryBadget(String app) {
        return null;
    }

    @Override
    public void afterInit() {
        Ln.d("CompulsoryComponent afterInit start");
        // Badges are initialised first, then the one-time configuration and event registration
        // run, then badges are refreshed for the main page.
        BadgetHelper.INSTANCE.initBadget(false, getId());
        CompulsoryInitHelper.afterInit(AppContextUtils.getContext(), getEnvironment(), getId(), this);
        BadgetHelper.INSTANCE.afterInit(getContext(), getId(), COMPULSORY_LEARNING_MAIN);
        Ln.d("CompulsoryComponent afterInit end");
    }

    @Override
    public void onDestroy() {
        CompulsoryInitHelper.componentDestory();
    }

    @Override
    public void registerBadgetChange(String s, IBadgetChangeListener iBadgetChangeListener) {
        BadgetHelper.INSTANCE.registerBadgetChange(s, iBadgetChangeListener);
    }
    @Override
    public void unRegisterBadgetChange(String s, IBadgetChangeListener iBadgetChangeListener) {
        BadgetHelper.INSTANCE.unRegisterBadgetChange(s, iBadgetChangeListener);
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String type, MapScriptable obj) {
        BadgetHelper.INSTANCE.receiveEvent(context, type, obj);
        // BadgetHelper sees every event first; the returned map still comes from the base class.
        return super.receiveEvent(context, type, obj);
    }

    public void changeBadget(String moduleId, String functionId, boolean visible, ProtocolConstant.TYPE_BADGET badgetType) {
        BadgetHelper.INSTANCE.changeBadget(moduleId, functionId, visible, badgetType);
    }


    @Override
    public void goPage(Context context, PageUri pageUri) {
        // A null URI or a non-cmp protocol is ignored without any action.
        if ((pageUri != null) && pageUri.getProtocol().equals("cmp")) {
            // afterlogin is compared with its query stripped, so "afterlogin?x=1" is ignored too;
            // splash is compared with the raw page name.
            if (!COMPULSORY_LEARNING_AFTER_LOGIN.equals(deleteParamData(pageUri.getPageName()))) {
                if (!COMPULSORY_LEARNING_SPLASH.equals(pageUri.getPageName())) {
                    goPageProcess(context, pageUri);
                }
            }
        }
    }

    /**
     * Returns the text before the first '?', so "a?b=1" gives "a", and input without '?' or empty
     * input comes back unchanged. For "a?", split drops the trailing empty piece, leaving length
     * 1, so the method returns null.
     */
    private String deleteParamData(String pageUri) {
        if (!TextUtils.isEmpty(pageUri) && pageUri.contains("?")) {
            String[] urlArray = pageUri.split("[?]");
            if (urlArray != null && urlArray.length > 1) {
                return urlArray[0];
            } else {
                return null;
            }
        }
        return pageUri;
    }


    /**
     * Only the rank-summary and task-detail names start an activity; any other name does nothing.
     */
    public static void goPageProcess(Context contextIn, PageUri pageUri) {
        if (COMPULSORY_LEARNING_RANK_SUMMARY.equals(pageUri.getPageName())) {
            //学习情况排名概要
            Intent it = new Intent(contextIn, TaskRankActivity.class);
            contextIn.startActivity(it);
        } else if (COMPULSORY_LEARNING_TASK_DETAIL.equals(pageUri.getPageName())) {
            // The shared provider is cleared before the new id is stored, so the detail screen
            // reads only this request's URL-decoded taskid.
            CurrentTaskProvider.INSTANCE.clear();
            String currTaskId = pageUri.getParamHaveURLDecoder(TASK_ID);
            CurrentTaskProvider.INSTANCE.setCurrentTaskId(currTaskId);
            //强制学习详情
            Intent it = new Intent(contextIn, TaskDetailActivity.class);
            contextIn.startActivity(it);
        }
    }
    /**
     * Routes exactly as goPageProcess but returns false for unmatched names, so a caller can hand
     * those pages elsewhere.
     */
    public static boolean goPageProcessReturn(Context contextIn, PageUri pageUri) {
        // 返回是否已处理该页面
        boolean result = true;

        if (COMPULSORY_LEARNING_RANK_SUMMARY.equals(pageUri.getPageName())) {
            //学习情况排名概要
            Intent it = new Intent(contextIn, TaskRankActivity.class);
            contextIn.startActivity(it);
        } else if (COMPULSORY_LEARNING_TASK_DETAIL.equals(pageUri.getPageName())) {
            CurrentTaskProvider.INSTANCE.clear();
            String currTaskId = pageUri.getParamHaveURLDecoder(TASK_ID);
            CurrentTaskProvider.INSTANCE.setCurrentTaskId(currTaskId);
            //强制学习详情
            Intent it = new Intent(contextIn, TaskDetailActivity.class);
            contextIn.startActivity(it);
        } else {
            // 未处理的页面
            result =  false;
        }
        return result;
    }


    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    public void loginInEvent(MapScriptable mapScriptable) {
        // Badges for the main page are refreshed on login before the base class handles the event.
        BadgetHelper.INSTANCE.afterInit(getContext(), getId(), COMPULSORY_LEARNING_MAIN);
        super.loginInEvent(mapScriptable);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Only main and skin_test produce a wrapper; every other case, including null or non-cmp
        // URIs, returns null.
        if ((pageUri != null) && pageUri.getProtocol().equals("cmp")) {
            if (COMPULSORY_LEARNING_MAIN.equals(pageUri.getPageName())) {
                return  new PageWrapper(MainActivity.class.getName());
            } else if (COMPULSORY_LEARNING_SKIN_TEST.equals(pageUri.getPageName())) {
                return  new PageWrapper(TestActivity.class.getName());
            }
        }
        return null;
    }
}
