/*
 * Android service that is meant to be started, not bound: onBind returns null. onCreate creates
 * three fixed pools of ten threads each, one for security checks, one for version checks and one
 * for downloads. onStartCommand returns START_REDELIVER_INTENT. The action strings name the
 * intents for checking security, checking version, downloading a light app and initialising the
 * app.
 */
package com.nd.smartcan.appfactory.script.security;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Description : 检查安全性的相关服务
 */

public class LightAppService extends Service {

    private static final String TAG = "LappService";
    /**
     * 检查安全性
     */
    public static final String ACTION_CHECK_SECURITY = "appfactory.lightapp.checksecurity";
    /**
     * 检查版本状态
     */
    public static final String ACTION_CHECK_VERSION = "appfactory.lightapp.checkversion";
    /**
     * 下载轻应用
     */
    public static final String ACTION_DOWNLOAD_LIGHT_APP = "appfactory.lightapp.downloadlightapp";
    /**
     * app初始化
     */
    public static final String ACTION_INIT_APP = "appfactory.lightapp.init";
    /**
     * 安全性检查的线程池
     */
    private ExecutorService mSecurityCheckTaskPool;
    /**
     * 版本检查的线程池
     */
    private ExecutorService mVersionCheckTaskPool;
    /**
     * 下载任务的线程池
     */
    private ExecutorService mDownloadTaskPool;

    public LightAppService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Logger.i(TAG, "don't bind this service");
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.i(TAG, "LightAppService on create");
        // Each pool caps its concurrent tasks at ten, and further submissions queue.
        mSecurityCheckTaskPool = Executors.newFixedThreadPool(10);
        mVersionCheckTaskPool = Executors.newFixedThreadPool(10);
        mDownloadTaskPool = Executors.newFixedThreadPool(10);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.i(TAG, "LightAppService on destroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_REDELIVER_INTENT, if the process is killed after this returns, the system
        // restarts the service and delivers the last intent again.
        return START_REDELIVER_INTENT;
    }

}
