/*
 * Connects the search module to the app factory host. onInit stores the component and registers a
 * deferred ready observable; subscribing to it runs init on an io thread. init passes the app
 * context and the stored component to EleSearchAppHelper.onInit only once. Each page request first
 * sets the static module-call policy from its policy parameter, and events with a plain Context go
 * to the helper before the base class.
 */
package com.nd.hy.ele.android.search;

import android.content.Context;
import android.util.Log;

import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.ele.android.search.util.policy.ModuleCallFactory;
import com.nd.hy.ele.android.search.view.test.TestActivity;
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

/**
 * 搜索组件入口类
 */
public class EleSearchComponent extends ComponentBase {
    private static final String TAG = "EleSearchComponent";
    /**
     * Read and set only inside the synchronized init, so the helper setup runs at most once even
     * when several subscribers trigger it.
     */
    private static boolean sHasInit = false;
    /**
     * Set by initLazy before it subscribes, so the init that this subscription triggers can read
     * it.
     */
    private static ComponentBase sComponent;


    @Override
    public void goPage(Context context, PageUri pageUri) {
        paramesRead(pageUri);
        if (pageUri.getPageName().equals("el_search")) {
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        paramesRead(pageUri);
        Log.i("lvjie", "PageName=" + pageUri.getPageName());
        // Only search_test maps to a page, TestActivity; any other name returns null.
        if (pageUri.getPageName().equals("search_test")) {
            return new PageWrapper(TestActivity.class.getName());
        }
        return null;
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String eventName, MapScriptable data) {
        EleSearchAppHelper.receiveEvent(context,eventName,data);
        return super.receiveEvent(context, eventName, data);
    }

    @Override
    protected MapScriptable receiveEvent(SmcContext context, String eventName, MapScriptable data) {
        // The SmcContext overload skips the helper and goes straight to the base class.
        return super.receiveEvent(context, eventName, data);
    }

    @Override
    public void onInit() {
        initLazy(this);
    }

    /**
     * *************************************懒加载*********************************
     */

    /**
     * 懒加载初始化
     */
    public synchronized static void init() {
        if (!sHasInit) {
            Context context = AppContextUtils.getContext();
            EleSearchAppHelper.getInstance().onInit(context, sComponent);

            sHasInit = true;
        }

    }

    /**
     * 初始化 lazy加载器
     */
    public static void initLazy(ComponentBase component) {
        sComponent = component;
        // The same observable is registered under emylearn and subscribed at once, so setup starts
        // immediately; later subscribers run init again, and it then returns without work.
        Observable<Boolean> observable = ready();
        LazyInitManager.putReadyObservable("emylearn", observable);
        observable.subscribe();
    }

    /**
     * 返回 Observable
     */
    public static Observable<Boolean> ready() {
        // defer postpones init until subscription, subscribeOn moves it to an io thread, and the
        // result is delivered on the main thread.
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                EleSearchComponent.init();
                return Observable.just(true);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 懒加载 end
     */


    /*
        组件开放出的页面协议都将调用此方法
     */
    private void paramesRead(PageUri pageUri) {
        // Matching ignores case, so Mutual or mutual selects MUTUAL_CMP, while any other value or
        // a null result selects PUB_CMP; the field is static, so the latest page request sets it
        // for the whole module.
        String policy = pageUri.getParamHaveURLDecoder("policy");
        if ("mutual".equalsIgnoreCase(policy)) {
            ModuleCallFactory.POLICY = ModuleCallFactory.Policy.MUTUAL_CMP;
        } else {
            ModuleCallFactory.POLICY = ModuleCallFactory.Policy.PUB_CMP;
        }
    }

    @Override
    public void onDestroy() {
        EleSearchAppHelper.componentDestory();
    }

    @Override
    public void afterInit() {
        super.afterInit();
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

}
