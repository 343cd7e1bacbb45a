/*
 * Static hooks to which an Application forwards its lifecycle callbacks. Outside the IM SDK's
 * secondary process, onCreate may register a certificate and check the app signature. It then
 * creates an AppDelegate and initializes AppFactory from the component map in the current
 * language. onTerminate tears both down and relies on onCreate having set mAppDelegate. A failed
 * signature check shows a toast and ends the process about two seconds later.
 */
package com.nd.smartcan.appfactory.delegate;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.module.improc.ImProcUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.AppFactoryConfig;
import com.nd.smartcan.appfactory.R;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.frame.AppDelegate;

import java.util.HashMap;
import java.util.List;

/**
 * Application生命周期代理类
 */
public class ClassDelegate {
    private static final String TAG = "ContainerApplication";
    private static AppDelegate mAppDelegate;
    /**
     * Created when the class initializes, so it binds to the looper of that thread, and the toast
     * posted by beforeCreate runs there.
     */
    private static Handler mHandler = new Handler();


    /**
     * 构造函数
     */
    public ClassDelegate() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 初始化应用工厂
     */
    private static void afterCreate(final Context context, HashMap<String, List<ComponentEntry>> componentEntryMap) {
        // UCManager.getInstance runs on a background thread, so it overlaps the rest of
        // initialization instead of blocking it.
        new Thread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                UCManager.getInstance();
            }
        }).start();

        AppFactoryConfig config = new AppFactoryConfig.Builder(context).build();
        // A null or empty component map, or a language that cannot be read, stops initialization
        // with IllegalStateException before AppFactory.init runs.
        if (componentEntryMap == null || componentEntryMap.isEmpty()) {
            throw new IllegalStateException("componentEntryMap为空不合法");
        }
        String valuesZh = AppFactory.instance().getLangBeforeInit(context);
        Log.i(TAG, "应用工厂初始化前，先获取应用当前语言环境 ： " + valuesZh);
        if (TextUtils.isEmpty(valuesZh)) {
            throw new IllegalStateException("无法获取应用当前语言");
        }
        Log.i(TAG, "执行新应用工厂初始化方法，从map中获取配置项");
        // The language read before init decides which entries ConfigUtils takes from the map.
        AppFactory.instance().init(config, ConfigUtils.getComponentEntries(componentEntryMap, valuesZh));
    }

    /**
     * 注册证书代理并检测应用签名
     */
    private static void beforeCreate(final Context mContext, IAppCertificate iCert) {
        // 注册检测代理
        AppICerManager.instance().setICertificate("AppFactoryCertificate", iCert);
        try {
            Log.w(TAG, "检测应用签名");
            // The certificate was registered just before, so the check uses iCert unless an
            // earlier registration already won.
            if (!AppCertUtils.isAPKNotBeChange(mContext)) {
                Log.w(TAG, "应用签名不一致,退出应用");
                // The toast is posted to mHandler. The kill runs on a separate thread after a 2000
                // ms sleep, so the toast has time to show.
                mHandler.post(new Runnable() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void run() {
                        Toast.makeText(mContext, R.string.appfactory_apk_changed, Toast.LENGTH_SHORT).show();
                        new Thread(new Runnable() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(2000L);
                                    android.os.Process.killProcess(android.os.Process.myPid());
                                    System.exit(0);
                                } catch (Exception e) {

                                }
                            }
                        }).start();

                    }
                });
            }
        } catch (Exception ex) {
            LogHandler.e(TAG, "应用签名不一致,退出应用出现异常，不影响使用" + ex.getMessage());
        }
    }

    /**
     * Application的onConfigurationChanged回调
     *
     * @param newConfig 配置
     */
    public static void onConfigurationChanged(final Configuration newConfig) {
        ProtocolUtils.configurationLocalChange(newConfig);
    }


    /**
     * Application的onCreate回调
     */
    public static void onCreate(Application mApp, IAppCertificate iApplicationTCertificate, HashMap<String, List<ComponentEntry>> componentEntryHashMap) {
        boolean isImSdkOtherPro = ImProcUtils.isCurProcBelongToIMSecondProc(mApp);
        Log.w(TAG, "当前进程是否属于 isCurProcBelongToIMSecondProc  " + isImSdkOtherPro);
        if (!isImSdkOtherPro) {
            // A certificate whose key is the literal ContainerApplication skips both the
            // registration and the signature check; initialization still goes ahead.
            if (!"ContainerApplication".equals(iApplicationTCertificate.getPublicKey())) {
                // 注册 证书检测代理 APKChang检测
                beforeCreate(mApp, iApplicationTCertificate);
            }
            mAppDelegate = new AppDelegate(mApp, false);
            afterCreate(mApp, componentEntryHashMap);
        }
    }

    /**
     * Application的onLowMemory回调
     */
    public static void onLowMemory() {

    }

    /**
     * Application的onTerminate回调
     */
    public static void onTerminate() {
        AppFactory.instance().onDestroy();
        // Requires onCreate to have run in this process outside the IM secondary process, the only
        // path that sets mAppDelegate.
        mAppDelegate.release();
    }
}
