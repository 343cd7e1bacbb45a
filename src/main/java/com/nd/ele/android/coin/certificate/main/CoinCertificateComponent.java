/*
 * Registers the coin certificate component with the host framework. onInit stores this instance in
 * a static field and registers a deferred ready signal under the lazy-init key. When that signal
 * is subscribed, it runs the platform helper's onInit on an IO thread and emits true on the main
 * thread. getPage maps page names to activity class names, while goPage, afterInit and onDestroy
 * hand work to the platform helper singleton. errorMethod and successMethod show a toast and
 * return the map they were given.
 */
package com.nd.ele.android.coin.certificate.main;

import android.content.Context;
import android.widget.Toast;

import com.nd.ele.android.coin.certificate.main.helper.CoinCertificatePlatformHelper;
import com.nd.ele.android.coin.certificate.main.viewpresenter.available.AvailableCoinCertificateActivity;
import com.nd.ele.android.coin.certificate.main.viewpresenter.my.MyCoinCertificateActivity;
import com.nd.ele.android.coin.certificate.main.viewpresenter.sample.SampleCmpActivity;
import com.nd.ele.android.coin.certificate.main.viewpresenter.sample.SampleContainerActivity;
import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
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
 * 电子代金券组件入口类
 * <p>Component for Coin Certificate</p>
 */
public class CoinCertificateComponent extends ComponentBase {

    /**
     * 基础组件化对象
     */
    private static ComponentBase mComponentBase;

    /**
     * 完成组件初始化
     */
    public static Observable<Boolean> reday() {
        // defer postpones the helper's onInit until subscription, so mComponentBase must already
        // be set; onInit assigns it before building this observable.
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                // Runs on the IO scheduler chosen by subscribeOn below. The helper's onInit is
                // synchronized and guarded by its init flag, so repeated subscriptions on the same
                // helper set up only once.
                CoinCertificatePlatformHelper.getInstance().onInit(AppContextUtil.getContext(),
                        mComponentBase);
                return Observable.just(true);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void afterInit() {
        super.afterInit();
        // The framework configuration is initialised from this component's environment before the
        // helper's afterInit runs.
        ElearningConfigs.init(getEnvironment());
        CoinCertificatePlatformHelper.getInstance().afterInit();
    }

    public MapScriptable errorMethod(MapScriptable mapScriptable) {
        // Only a map carrying the error key leads to logging and the toast; a null map, or one
        // without the key, is returned unchanged.
        if (mapScriptable != null && mapScriptable.containsKey("ele.coin.certificate.KEY_USE_ERROR_THROW")) {
            Object values = mapScriptable.get("ele.coin.certificate.KEY_USE_ERROR_THROW");
            // Only a Throwable value has its message logged; any other value, null included, still
            // reaches the toast below.
            if (values != null && values instanceof Throwable) {
                Throwable e = (Throwable) values;
                Ln.d(e.getMessage());
            }
            Toast.makeText(getContext(), "use error event", Toast.LENGTH_LONG).show();
        }
        return mapScriptable;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if (null == pageUri) {
            Ln.e("pageUri is null");
            return null;
        }
        Ln.d("pageUri: " + pageUri.getPageUrl());
        // Switching on a null page name throws NullPointerException, so pageUri must carry a name.
        // For example, "my" returns a wrapper holding MyCoinCertificateActivity's class name, and
        // unknown names return null.
        String pageName = pageUri.getPageName();
        switch (pageName) {
            case "sample_cmp":
                return new PageWrapper(SampleCmpActivity.class.getName());
            case "sample_other":
                return new PageWrapper(SampleContainerActivity.class.getName());
            case "my":
                return new PageWrapper(MyCoinCertificateActivity.class.getName());
            case "available":
                return new PageWrapper(AvailableCoinCertificateActivity.class.getName());
            default:
                return null;
        }
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        if (null == pageUri) {
            Ln.e("pageUri is null");
            return;
        }
        Ln.d("pageUri: " + pageUri.getPageUrl());
        // Passes the page name as the page key; the helper acts only on "my" and "available", and
        // its boolean result is dropped here.
        CoinCertificatePlatformHelper.getInstance().goPage(context, pageUri, pageUri.getPageName
                ());
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    public void onDestroy() {
        // Teardown goes through the helper, which destroys the app helper.
        CoinCertificatePlatformHelper.getInstance().onDestroy();
    }

    /**
     * 初始化component，并注册延迟初始化的就绪信号
     */
    @Override
    public void onInit() {
        // Context setup and the ready flag come first. The static field is assigned before reday()
        // is built, so the deferred init later has a component to pass to the helper.
        AppContextUtil.init(AppContextUtils.getContext());
        AppContextUtil.setIsReady(true);
        mComponentBase = this;
        LazyInitManager.putReadyObservable(CoinCertificatePlatformHelper
                .KEY_LAZY_INIT_E_COIN_CERTIFICATE, reday());
    }

    public MapScriptable successMethod(MapScriptable mapScriptable) {
        Toast.makeText(getContext(), "use success event", Toast.LENGTH_LONG).show();
        return mapScriptable;
    }
}
