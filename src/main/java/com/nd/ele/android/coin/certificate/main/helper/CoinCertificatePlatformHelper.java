/*
 * Acts as the singleton that both the component and the channel entry points call. onInit runs
 * setup once per instance. It reads the ecoupon channel's server host for the component id, falls
 * back to a built-in default when none is found, stores that base URL in the data layer config and
 * creates the app helper. goPage opens the my-certificates screen, or, given object id, type and
 * name parameters, the available-certificates screen. The static delegate factories bind pages to
 * the lazy-init key under which CoinCertificateComponent registers its ready signal.
 */
package com.nd.ele.android.coin.certificate.main.helper;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.ele.android.coin.certificate.data.config.CoinCertificateDataConfig;
import com.nd.ele.android.coin.certificate.main.config.CoinCertificateConfig;
import com.nd.ele.android.coin.certificate.main.viewpresenter.available.AvailableCoinCertificateActivity;
import com.nd.ele.android.coin.certificate.main.viewpresenter.my.MyCoinCertificateActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.android.hermes.frame.view.ICallback;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * 描述：平台接口类
 */

public class CoinCertificatePlatformHelper implements CoinCertificatePlatform {

    private static final String KEY_COIN_CERTIFICATE_CHANNEL_NAME = "ecoupon";
    private static final String KEY_COIN_CERTIFICATE_HOST = "host";
    private static final String DEFAULT_URL_HOST = "http://coin-certificate-gateway.example";

    /**
     * CoinCertificateComponent registers its ready observable under this key, and both delegate
     * factories below are given the same key.
     */
    public static final String KEY_LAZY_INIT_E_COIN_CERTIFICATE = "e_coin_certificate";


    public static CoinCertificatePlatform mInstance;
    /**
     * 组件是否初始化
     */
    public boolean mHasInit;

    @Override
    public void afterInit() {
        Ln.d("start");
        Ln.d("end");
    }

    /**
     * 获取本例单例
     *
     * @return 本例单例
     */
    public static CoinCertificatePlatform getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating an instance.
        if (mInstance == null) {
            synchronized (CoinCertificatePlatformHelper.class) {
                if (mInstance == null) {
                    mInstance = new CoinCertificatePlatformHelper();
                }
            }
        }
        return mInstance;
    }

    public static RxPageDelegate getLazyActivityDelegate(Object iView, ICallback<Bundle>
            callback) {
        // Delegate for activities, bound to the same lazy-init key as the fragment delegate below.
        return new LazyActivityPageDelegate(iView, callback, KEY_LAZY_INIT_E_COIN_CERTIFICATE);
    }

    /**
     * 获取延迟初始化分页Fragment的分页代理类
     *
     * @param iView    需要被分页代理的Fragment
     * @param callback 分页回调
     * @return 分页代理类
     * @see LazyFragmentPageDelegate
     */
    public static RxPageDelegate getLazyFragmentPageDelegate(Object iView, ICallback<Bundle>
            callback) {
        return new LazyFragmentPageDelegate(iView, callback, KEY_LAZY_INIT_E_COIN_CERTIFICATE);
    }

    @Override
    public boolean goPage(Context context, PageUri pageUri, String page) {
        if (null == pageUri) {
            Ln.e("pageUri is null");
            return false;
        }
        Ln.d("pageUri: " + pageUri.getPageUrl());
        // page is switched on directly, so a null page throws NullPointerException; names other
        // than "my" and "available" return false.
        switch (page) {
            case "my":
                MyCoinCertificateActivity.launch(context);
                return true;
            case "available":
                String objectId = pageUri.getParamHaveURLDecoder("object_id");
                String objectType = pageUri.getParamHaveURLDecoder("object_type");
                String objectName = pageUri.getParamHaveURLDecoder("object_name");
                // Id, type and name must all be non-empty. The first empty one is logged and true
                // is returned without launching anything.
                if (TextUtils.isEmpty(objectId)) {
                    Ln.e("objectId is empty.");
                    return true;
                } else if (TextUtils.isEmpty(objectType)) {
                    Ln.e("objectType is empty.");
                    return true;
                } else if (TextUtils.isEmpty(objectName)) {
                    Ln.e("objectName is empty.");
                    return true;
                }
                // No callback class is set, so the config built here has a null callback.
                CoinCertificateConfig config = new CoinCertificateConfig.Builder()
                        .setObjectId(objectId)
                        .setObjectType(objectType)
                        .setObjectName(objectName)
                        .build();
                AvailableCoinCertificateActivity.launch(context, config);
                return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        Ln.d("start");
        // mHasInit is left set, so onInit called after onDestroy on the same instance skips setup.
        CoinCertificateAppHelper.getInstance().destroy();
        Ln.d("end");
    }

    /**
     * 初始化方法
     *
     * @param context          context
     * @param componentDefault ComponentDefault
     */
    @Override
    public synchronized void onInit(Context context, ComponentBase
            componentDefault) {
        Ln.d("start");
        // The method is synchronized, so the check and the setting of the flag cannot interleave
        // across threads; a later call only logs "start".
        if (!mHasInit) {
            String host = EleConfigPropertyUtils.getServerHost(componentDefault.getId(),
                    KEY_COIN_CERTIFICATE_CHANNEL_NAME, KEY_COIN_CERTIFICATE_HOST);
            // Only a null host falls back to the default; an empty string is kept as the base URL.
            if (null == host) {
                host = DEFAULT_URL_HOST;
            }
            // api 相关设置
            CoinCertificateDataConfig.setInstance(new CoinCertificateDataConfig
                    .Builder().setBaseUrl(host).build());
            //初始化组件
            CoinCertificateAppHelper.getInstance().create(context);
            //初始化完成
            mHasInit = true;
            Ln.d("end");
        }
    }

    @Override
    public void receiveEvent(Context context, String s, MapScriptable mapScriptable) {

    }
}
