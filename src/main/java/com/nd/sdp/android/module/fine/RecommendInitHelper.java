/*
 * Sets up the recommendation module in two stages. initBuild stores the context and component,
 * then registers a deferred observable with LazyInitManager under ele_fine_recom. Only when
 * something subscribes does lazyInit run on an io thread, creating the helper, resolving the
 * service host and starting DBFlow, with the result delivered on the main thread. The host comes
 * from component configuration, or else from the app environment mapped to a RecommendPlatfrom,
 * and is pushed into EleRecomSdkConfig. All of this state lives in static fields shared by every
 * caller.
 */
package com.nd.sdp.android.module.fine;

import android.content.Context;
import android.text.TextUtils;

import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.android.hermes.frame.HermesAppHelper;
import com.nd.sdp.android.module.fine.protocol.IPlatform;
import com.nd.sdp.android.module.fine.protocol.RecommendPlatfrom;
import com.nd.sdp.android.recom.sdk.config.EleRecomSdkConfig;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.raizlabs.android.dbflow.config.FineRecommendGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * 推荐初始化助手
 */
public class RecommendInitHelper extends HermesAppHelper {
    /**
     * Set once lazyInit completes, so the create, host and database steps run a single time.
     */
    private static boolean initFlag = false;
    private static boolean afterInitFlag = false;
    /**
     * Filled by initBuild and read by lazyInit, so initBuild must come before any subscription to
     * the ready observable.
     */
    private static LazyInitWrapper lazyInitWrapper;
    /**
     * Starts as FORMAL and is replaced by readRuntime only when no configured host exists.
     */
    public static IPlatform PLATFORM = RecommendPlatfrom.FORMAL;

    private static RecommendInitHelper helper = new RecommendInitHelper();

    public static RecommendInitHelper getHelper() {
        return helper;
    }

    private static String hostUrl;

    public static String getHostUrl() {
        return hostUrl;
    }

    public static void initBuild(Context context, ComponentBase componentBase) {
        lazyInitWrapper = new LazyInitWrapper(context, componentBase);
        LazyInitManager.putReadyObservable("ele_fine_recom", ready());
    }

    public static void afterInit(Context context, ComponentBase componentBase) {
        if (!afterInitFlag) {

            afterInitFlag = true;

        }
    }

    private static synchronized void lazyInit() {
        // The synchronized method plus this flag means concurrent subscribers on io threads
        // initialize at most once. The flag is set only after both steps return, so a thrown
        // exception leaves it false.
        if (!initFlag) {
            helper.create(lazyInitWrapper.getContext());
            init(lazyInitWrapper.getContext(), lazyInitWrapper.getComponentBase());
            initFlag = true;
        }
    }

    public static void init(Context context, ComponentBase componentBase) {
        initHostUrl(componentBase.getId());
        initDBFlow(context);
    }

    private static void initDBFlow(Context context) {
        FlowManager.init(new FlowConfig.Builder(context).build());
        // The generated database holder is registered only after FlowManager.init has configured
        // the context.
        FlowManager.initModule(FineRecommendGeneratedDatabaseHolder.class);
    }

    /**
     * 初始化 hostUrl
     *
     * @param componentId 模块名称
     */
    public static void initHostUrl(String componentId) {
        String serviceHost = EleConfigPropertyUtils.getServerHost(componentId, "erecommend", "host");
        // For example, with an empty configured host and a TEST environment, PLATFORM becomes TEST
        // and hostUrl takes its base URL.
        if (TextUtils.isEmpty(serviceHost)) {
            readRuntime();
        } else {
            hostUrl = serviceHost;
        }

        EleRecomSdkConfig.setHostUrl(hostUrl);
    }

    private static void readRuntime() {
        ProtocolConstant.ENV_TYPE typeValue = AppFactory.instance().getConfigManager().getEnvironment();
        if (typeValue.equals(ProtocolConstant.ENV_TYPE.PRE_FORMAL)) {
            PLATFORM = RecommendPlatfrom.PRE_FORMAL;
        } else if (typeValue.equals(ProtocolConstant.ENV_TYPE.FORMAL)) {
            PLATFORM = RecommendPlatfrom.FORMAL;
        } else if (typeValue.equals(ProtocolConstant.ENV_TYPE.DEV)) {
            PLATFORM = RecommendPlatfrom.DEV;
        } else if (typeValue.equals(ProtocolConstant.ENV_TYPE.TEST)) {
            PLATFORM = RecommendPlatfrom.TEST;
        } else {
            // Any environment not listed falls back to FORMAL.
            PLATFORM = RecommendPlatfrom.FORMAL;
        }
        hostUrl = PLATFORM.getBaseUrl();
    }

    @Override
    protected void afterCreate() {

    }

    @Override
    protected void onDestroy() {

    }

    private static Observable<Boolean> ready() {
        return Observable
                .defer(new Func0<Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call() {
                        lazyInit();
                        // defer delays lazyInit until subscription, so registering in initBuild
                        // does no work by itself.
                        return Observable.just(true);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
