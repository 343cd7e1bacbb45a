/*
 * Lazily created, process-wide holder of the single IAppCertificate that AppCertUtils uses for the
 * signature check. Registration is first-wins: once a certificate is set, later calls only log. A
 * call with an empty uniqueKey stores nothing.
 */
package com.nd.smartcan.appfactory.delegate;

import android.text.TextUtils;

import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.LogHandler;

/**
 * The type App 认证证书管理.
 */

public final class AppICerManager {
    private static volatile AppICerManager mManager;
    private IAppCertificate mICertificate;

    private AppICerManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Double-checked locking; the volatile field makes the published instance visible to other
     * threads.
     */
    public static AppICerManager instance() {
        if (mManager == null) {
            synchronized (AppICerManager.class) {
                if (mManager == null) {
                    mManager = new AppICerManager();
                }
            }
        }
        return mManager;
    }

    public IAppCertificate getICertificate() {
        return mICertificate;
    }

    /**
     * 注册证书检测代理
     */
    public void setICertificate(String uniqueKey, IAppCertificate certificate) {
        // 进行埋点
        long nowtime = System.currentTimeMillis();
        // Runs on every call, before the key checks. It reports the time since app start minus the
        // provider startup span; for example, start at 1000, provider from 1200 to 1500 and now
        // 2000 give 2000 - 1000 - 300 = 700.
        DataCollection.stopMethodTracing(null, "appFactoryPerformance", "app_life_timeend_attachBaseContext", (nowtime - AppCertUtils.getBeginTimeMills() - (AppCertUtils.getProviderEndTimeMills() - AppCertUtils.getProviderBeginTimeMills())) + "");

        if (!TextUtils.isEmpty(uniqueKey)) {
            if (mICertificate != null) {
                LogHandler.i("UcComManager", " 已经注册ct-----------------不能重复注册");
            } else {
                LogHandler.i("UcComManager", uniqueKey + " 注册了ct代理-----------------");
                mICertificate = certificate;
            }
        }
    }
}
