/*
 * Handles broadcasts by action. A check result is logged, and for a tampered HTML page the user
 * sees a toast and SecurityNotificationManager listeners get the path. An init-scan request makes
 * every locally registered H5 component found on disk get an update check and, unless it is being
 * downloaded, a security check. A Wi-Fi change starts downloads or clears the pending list. The
 * Wi-Fi handler and the scan share LightAppClientImpl.runningDownloadTask: clearing it means the
 * next scan no longer skips security checks for those components.
 */
package com.nd.smartcan.appfactory.script.security;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBean;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBeanOrmDao;
import com.nd.smartcan.appfactory.script.download.DownloadUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.List;
import java.util.Map;

public class LightAppReceiver extends BroadcastReceiver {

    private static final String TAG = "LightAppReceiver";
    /**
     * 检查安全版本的Action
     */
    public static final String ACTION_CHECK = "check_action";
    /**
     * app初始化扫描时候的Action
     */
    public static final String ACTION_APP_INIT_SCAN = "app_init_scan_action";
    /**
     * wifi变化时候广播的Action
     */
    public static final String ACTION_WIFI_STATE_CHANGE = "android.net.wifi.STATE_CHANGE";

    public LightAppReceiver() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A switch on a String throws NullPointerException when the action is null. Unmatched
        // actions do nothing.
        switch (intent.getAction()) {
            case ACTION_CHECK:
                handleCheckResult(context, intent);
                break;
            case ACTION_APP_INIT_SCAN:
                handleAppInitScanResult(context, intent);
                break;
            case ACTION_WIFI_STATE_CHANGE:
                handleWifiStateChange(context);
            default:
                break;
        }
    }

    // wifi连接时开始下载轻应用组件,断开时清空下载任务
    private void handleWifiStateChange(Context context) {
        Logger.w(TAG, "wifi state Change is received! ");
        // Downloads start only when Wi-Fi is on and connected. Any other state empties
        // runningDownloadTask, so those components are security-checked on the next init scan.
        if (DownloadUtils.isWifiOnAndConnected(context)) {
            Logger.w(TAG, "wifi is connected!");
            LightAppClientImpl.startDownloadTask(context);
        } else {
            Logger.w(TAG, "wifi is not connected!");
            // 清空
            LightAppClientImpl.runningDownloadTask.clear();
        }
    }

    /**
     * 处理启动app扫描的结果,检查本地组件的版本和安全
     */
    private void handleAppInitScanResult(Context context, Intent intent) {
        // 1.先从本地数据库当中获取所有注册组件
        List<AnnounceJsonBean> allLocalH5 = AnnounceJsonBeanOrmDao.getAllLocalH5();
        // 2.遍历结果集,分别检查组件版本,并进行安全检查
        for (AnnounceJsonBean singleApp : allLocalH5) {
            LightAppClientImpl lightAppClient = LightAppClientImpl.getInstance();
            // The same component id builds the local root path and is matched against the
            // "componentId" entries of the running downloads.
            String componentId = ProtocolUtils.getComId(singleApp.getNamespace(), singleApp.getName());
            String filePath = DownloadUtils.getRootPath(context, componentId);
            File rootFile = new File(filePath);
            // A component registered in the database but with no folder on disk gets neither the
            // update check nor the security check.
            if (rootFile.exists()) {
                // 2.1检查版本,是否应该更新
                lightAppClient.checkLightAppUpdate(context, filePath);
                // 2.2 检查安全问题(如果该应用正在下载,就不检查安全问题)
                boolean isSecurityCheckNecessary = true;
                // 遍历当前正在下载的组件列表
                for (Map<String, String> downComItem : LightAppClientImpl.runningDownloadTask) {
                    // 如果正在下载的组件列表当中包含该应用,就不需要安全检查
                    if (downComItem.get("componentId") != null && downComItem.get("componentId").equals(componentId)) {
                        isSecurityCheckNecessary = false;
                    }
                }
                // 判断是否需要进行安全检查
                if (isSecurityCheckNecessary) {
                    lightAppClient.checkLightAppSecurity(context, filePath);
                }
            }
        }

    }

    /**
     * 处理检查结果
     */
    private void handleCheckResult(Context context, Intent intent) {
        // The extras read here are version_status, namespace, name and filePath. A missing
        // version_status makes the whole handler a no-op.
        String resultKey = "version_status";
        String version_status = intent.getStringExtra(resultKey);
        String namespace = intent.getStringExtra("namespace");
        String name = intent.getStringExtra("name");
        String filePath = intent.getStringExtra("filePath");

        if (version_status != null) {
            // Only these four statuses are handled. Any other value matches no case and is
            // ignored.
            switch (version_status) {
                case "NORMAL":
                    Logger.w(TAG, "filePath : " + filePath);
                    Logger.w(TAG, "NORMAL:" + ProtocolUtils.getComId(intent.getStringExtra("namespace"), intent.getStringExtra("name")));
                    break;
                case "VERSION_EXPIRED":
                    Logger.w(TAG, "filePath : " + filePath);
                    Logger.w(TAG, "VERSION_EXPIRED:" + ProtocolUtils.getComId(intent.getStringExtra("namespace"), intent.getStringExtra("name")));
                    break;
                case "UPDATETIME_EXPIRED":
                    Logger.w(TAG, "filePath : " + filePath);
                    Logger.w(TAG, "UPDATETIME_EXPIRED:" + ProtocolUtils.getComId(intent.getStringExtra("namespace"), intent.getStringExtra("name")));
                    break;
                case "MANIPULATED":
                    Logger.w(TAG, "filePath : " + filePath);
                    Logger.w(TAG, "MANIPULATED:" + ProtocolUtils.getComId(namespace, name));
                    // Only paths ending in "html" or "htm" trigger the redirect. For example,
                    // "index.html" or "a.htm" shows the toast and notifies listeners, while
                    // "main.js" is only logged.
                    if (filePath != null && (filePath.endsWith("html") || filePath.endsWith("htm"))) {
                        Logger.w(TAG, "开始调用SecurityNotificationManager来访问在线网页");
                        Toast.makeText(context, "本地H5组件被恶意篡改，跳转在线网页...", Toast.LENGTH_LONG).show();
                        SecurityNotificationManager.getInstance().visitOnlineWeb(filePath);
                    }
                    break;
            }
        }
    }

}
