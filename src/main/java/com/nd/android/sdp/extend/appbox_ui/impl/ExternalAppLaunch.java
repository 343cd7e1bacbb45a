/*
 * Launches an app shipped as a separate Android package. _launchApp first validates the item's
 * platform configuration and its configured version code, then checks whether the package is
 * installed. An installed package older than the configured version gets an upgrade dialog and a
 * current one is started directly; a missing one gets an install dialog if version info exists.
 * popupUpdateDialog assembles the upgrade data, download URLs and dialog, and startTargetApp
 * builds an explicit intent to the configured activity or the package's launcher activity; each
 * failed check shows a toast and stops.
 */
package com.nd.android.sdp.extend.appbox_ui.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.appbox.model.AppVerInfo;
import com.nd.android.appbox.model.PacketLaunchInfo;
import com.nd.android.appbox.model.PlatformCfg;
import com.nd.android.sdp.extend.appbox_ui.R;
import com.nd.android.sdp.extend.appbox_ui.activity.AppboxActivity;
import com.nd.android.sdp.extend.appbox_ui.proxy.AbsAppLaunch;
import com.nd.android.sdp.extend.appbox_ui.utils.AppUtil;
import com.nd.commonResource.activity.WebViewActivity;
import com.nd.rj.common.incrementalupdates.UpgradeDialog;
import com.nd.rj.common.incrementalupdates.UpgradeManager;
import com.nd.rj.common.incrementalupdates.serverinterface.ManualUpgradeParam;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;

import java.util.List;

import utils.urlParam.UrlMacroparameterUtils;

/**
 * 启动三方或自己APK
 */
public class ExternalAppLaunch extends AbsAppLaunch {
    /**
     * Address prefix naming a content-service entry; popupUpdateDialog strips it and asks
     * CsManager for the download URL.
     */
    public static final String DENTRY_PROTOCOL = "dentry://";
    /**
     * Intent extra key under which startTargetApp passes the resolved packetParam string.
     */
    public static final String EXTERN_APP_PARAM = "externAppParam";
    private static final String TAG = "ExternalAppLaunch";

    public ExternalAppLaunch() {
        // Boolean.FALSE unboxes to false, so this body never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected boolean _launchApp(Context context, AppCategoryItem app) {
        // 检测配置
        PacketLaunchInfo launchInfo = getPacketLaunchInfo(context, app);
        // getPacketLaunchInfo has already shown the toast for this case.
        if (null == launchInfo) {
            return false;
        }

        boolean result = true;
        int appVersionCode = app.getVersion();
        // A zero version code is treated as misconfiguration, since the installed-version
        // comparison depends on it.
        if (appVersionCode == 0) {
            AppUtil.showToast(context, R.string.appbox_tip_app_cfg_vercode_error);
            return false;
        }

        PackageInfo packInfo = null;
        // getInstalledPackage returning null counts as not installed.
        if (null != (packInfo = AppUtil.getInstalledPackage(context, launchInfo.pkg))) {
            result = handleInstalledApp(context, packInfo, app, launchInfo);
        } else {
            result = handleUnInstalledApp(context, app);
        }

        return result;
    }

    @NonNull
    private String getExternAppParam(Context context, AppCategoryItem app) {
        // Stays empty when the item or its platform config is missing; macro replacement still
        // runs on that empty value.
        String param = "";
        if (app != null && app.getPlatformCfg() != null) {
            param = getUri(app.getPlatformCfg().packetParam);
        }
        param = UrlMacroparameterUtils.getUrlReplaceResultFromComponent(context, param);
        Logger.i(TAG, "getExternAppParam() returned: " + param);
        return param;
    }

    /**
     * Three checks in order: config present, packetName non-empty, constructed pkg non-empty. The
     * first failure shows a toast, logs, and returns null.
     */
    private PacketLaunchInfo getPacketLaunchInfo(Context context, AppCategoryItem app) {
        PlatformCfg platformCfg = app.getPlatformCfg();
        if (null == platformCfg) {
            AppUtil.showToast(context, R.string.appbox_tip_app_cfg_error);
            Logger.e(TAG, "应用配置的platformCfg为空");
            return null;
        }

        String pkgName = platformCfg.packetName;
        if (TextUtils.isEmpty(pkgName)) {
            AppUtil.showToast(context, R.string.appbox_tip_app_cfg_pkgname_error);
            Logger.e(TAG, "应用配置的platformCfg.packetName为空");
            return null;
        }

        PacketLaunchInfo launchInfo = new PacketLaunchInfo(pkgName);
        // The constructed pkg is checked separately from the raw packetName.
        if (TextUtils.isEmpty(launchInfo.pkg)) {
            AppUtil.showToast(context, R.string.appbox_tip_app_cfg_pkgname_error);
            Logger.e(TAG, "应用配置的launchInfo.pkg为空");
            return null;
        }

        return launchInfo;
    }

    /**
     * Always returns true. Example: an installed versionCode of 3 against a configured 5 shows the
     * update dialog; an installed 5 or higher starts the app.
     */
    private boolean handleInstalledApp(Context context, PackageInfo packInfo, AppCategoryItem appItem, PacketLaunchInfo launchInfo) {
        boolean result = true;
        int appVersionCode = appItem.getVersion();

        String appPath = packInfo.applicationInfo.sourceDir;

        if (packInfo.versionCode < appVersionCode) {
            showUpdateDialog(context, appItem, appPath, launchInfo);
        } else {
            startTargetApp(context, launchInfo, appItem);
        }

        return result;
    }

    /**
     * Returns false only when there is no version info to build an install dialog from.
     */
    private boolean handleUnInstalledApp(Context context, AppCategoryItem appItem) {
        boolean result = true;
        if (appItem.getAppVerInfo() != null) {
            // 未安装
            showInstallDialog(context, appItem);
        } else {
            // 未安装，且没有版本相关信息
            result = false;
            AppUtil.showToast(context, R.string.appbox_tip_app_cfg_error);
            Logger.e(TAG, "APK未安装，且未找到版本信息");
        }
        return result;
    }

    /**
     * 弹出应用升级或安装的对话框
     *
     * @param context    上下文
     * @param appItem    app
     * @param appPath    app安装路径
     * @param appIsExist app是否存在, true: 更新已安装app，false：安装新app
     * @param listener   对话框按钮点击回调, 可为null
     */
    private void popupUpdateDialog(Context context, AppCategoryItem appItem, String appPath, boolean appIsExist, DialogInterface.OnClickListener listener) {
        // 检测参数
        int errResTip = 0;
        // The checks run in order and the first failure wins, so missing version info is reported
        // before a missing network.
        AppVerInfo appVerInfo = appItem.getAppVerInfo();
        if (appVerInfo == null) {
            errResTip = R.string.appbox_tip_app_cfg_error;
        } else if (TextUtils.isEmpty(appVerInfo.verName)) {
            errResTip = R.string.appbox_tip_app_cfg_vername_error;
        } else if (!Tools.isNetworkAvailable(context)) {
            errResTip = R.string.appbox_network_error_to_set_network;
        }

        if (errResTip != 0) {
            AppUtil.showToast(context, errResTip);
            return;
        }

        UpgradeInfo upgradeInfo = new UpgradeInfo();
        upgradeInfo.setNewestVersionCode(appItem.getVersion());
        upgradeInfo.setNewestVersionName(appVerInfo.verName);

        // bNoteValid为false时需要异步加载版本说明
        boolean bNoteValid = !TextUtils.isEmpty(appVerInfo.note);
        String strNote;
        // Example: with no noteUrl, the note is used as it is and counts as valid even if empty.
        // With a noteUrl and no note, a loading placeholder is shown and bNoteValid stays false.
        // With both, the note is used.
        if (TextUtils.isEmpty(appVerInfo.noteUrl)) {
            strNote = appVerInfo.note;
            bNoteValid = true;
        } else if (!bNoteValid) {
            strNote = context.getString(R.string.appbox_version_note_loading);
        } else {
            strNote = appVerInfo.note;
        }

        upgradeInfo.setNewestVersionHistory(strNote);
        // Only the value 1 sets the beta or force flag.
        upgradeInfo.setBetaFlag(appVerInfo.isBeta == 1);
        upgradeInfo.setForceFlag(appVerInfo.isForce == 1);

        // 配置url
        String url = appItem.getAddress();
        url = getUri(url);
        url = UrlMacroparameterUtils.getUrlReplaceResultFromComponent(context, url);

        // A full package entry is added only when the resolved address is non-empty.
        if (!TextUtils.isEmpty(url)) {
            com.nd.rj.common.incrementalupdates.serverinterface.PackageInfo packageInfo = new com.nd.rj.common.incrementalupdates.serverinterface.PackageInfo();
            if (url.startsWith(DENTRY_PROTOCOL)) {
                try {
                    url = CsManager.getDownCsUrlByRangeDen(url.substring(DENTRY_PROTOCOL.length(), url.length()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (!WebViewActivity.isValidUrl(url)) {
                    AppUtil.showToast(context, R.string.appbox_tip_app_cfg_url_error);
                    Logger.e(TAG, "url格式有问题：" + url);
                    return;
                }
            }

            packageInfo.setPackageUrl(url);
            packageInfo.setPackageMd5(appVerInfo.md5);
            packageInfo.setPackageSize(appVerInfo.size);

            upgradeInfo.setFullPackageInfo(packageInfo);
        }

        // The incremental package is added only when patch info exists, independently of the full
        // package.
        if (appVerInfo.patch != null) {
            com.nd.rj.common.incrementalupdates.serverinterface.PackageInfo packageInfo = new com.nd.rj.common.incrementalupdates.serverinterface.PackageInfo();
            packageInfo.setPackageUrl(appVerInfo.patch.url);
            packageInfo.setPackageMd5(appVerInfo.patch.md5);
            packageInfo.setPackageSize(appVerInfo.patch.size);

            upgradeInfo.setIncrementalPackageInfo(packageInfo);
        }

        ManualUpgradeParam param = new ManualUpgradeParam();
        param.appName = appItem.getName();
        param.appPath = appPath;
        param.upgradeInfo = upgradeInfo;
        param.appInstalled = appIsExist;

        // 弹出升级对话框
        // 未配置md5时, 以 url+versionCode 的md5作为唯一标识
        String mark = "";
        if (TextUtils.isEmpty(upgradeInfo.getFullPackageInfo().getPackageMd5())) {
            mark = AppUtil.strToMD5(upgradeInfo.getFullPackageInfo().getPackageUrl() + upgradeInfo.getNewestVersionCode());
        }

        UpgradeDialog dialog = UpgradeManager.popupUpgradeDialog(context, param, listener, mark);
        // The dialog is tagged with the app id.
        dialog.setTag(appItem.getId());
        // The note is loaded asynchronously only when the dialog is shown from AppboxActivity,
        // which also receives the dismiss event; elsewhere the loading placeholder stays.
        if (context instanceof AppboxActivity && !bNoteValid) {
            AppboxActivity appboxActivity = (AppboxActivity) context;
            appboxActivity.onAsyncLoadVersionNote(appItem, dialog);
            dialog.setOnDismissListener(appboxActivity);
        }
    }

    /**
     * Install case: no existing path, the app is not installed, and there is no button listener.
     */
    private void showInstallDialog(Context context, AppCategoryItem app) {
        popupUpdateDialog(context,
                app,
                null,
                false,
                null);
    }

    /**
     * When the upgrade is not forced (isForce not 1), the dialog listener starts the installed
     * older version and dismisses the dialog; a forced upgrade gets no listener.
     */
    private void showUpdateDialog(Context context, AppCategoryItem app, String appPath, PacketLaunchInfo launchInfo) {
        popupUpdateDialog(context,
                app,
                appPath,
                true,
                (app.getAppVerInfo() != null && app.getAppVerInfo().isForce != 1)
                ? new DialogInterface.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                startTargetApp(context, launchInfo, app);
                dialog.dismiss();
            }
        }
                : null);
    }

    private void startTargetApp(Context context, PacketLaunchInfo launchInfo, AppCategoryItem app) {

        Intent intent = new Intent();

        String param = getExternAppParam(context, app);
        if (!TextUtils.isEmpty(param)) {
            intent.putExtra(EXTERN_APP_PARAM, param);
        }
        // The two flags are distinct bits, so their sum equals their OR. NEW_TASK is what allows
        // starting from the application context used below.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PackageManager pm = context.getPackageManager();

        // Without a configured activity, the first launcher activity the package manager reports
        // for the package is targeted.
        if (TextUtils.isEmpty(launchInfo.view)) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setPackage(launchInfo.pkg);
            List<ResolveInfo> resolveIsList = pm.queryIntentActivities(intent, 0);
            if (resolveIsList != null && resolveIsList.size() > 0) {
                ResolveInfo resovleinfo = resolveIsList.iterator().next();
                if (resovleinfo != null) {
                    String pkgName = resovleinfo.activityInfo.packageName;
                    String className = resovleinfo.activityInfo.name;
                    ComponentName cn = new ComponentName(pkgName, className);
                    intent.setComponent(cn);
                }
            }
        } else {
            // With a configured activity, getActivityInfo confirms it exists before it is
            // targeted.
            intent.setAction(Intent.ACTION_VIEW);

            ComponentName cn = new ComponentName(launchInfo.pkg, launchInfo.view);
            try {
                pm.getActivityInfo(cn, PackageManager.GET_META_DATA);
                intent.setComponent(cn);
            } catch (PackageManager.NameNotFoundException e) {
                // If the activity does not exist, the intent falls back to the package's first
                // launcher activity, with ACTION_VIEW still set during that query.
                e.printStackTrace();
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setPackage(launchInfo.pkg);
                List<ResolveInfo> resolveIsList = pm.queryIntentActivities(intent, 0);
                if (resolveIsList != null && resolveIsList.size() > 0) {
                    ResolveInfo resovleinfo = resolveIsList.get(0);
                    if (resovleinfo != null) {
                        String pkgName = resovleinfo.activityInfo.packageName;
                        String className = resovleinfo.activityInfo.name;

                        cn = new ComponentName(pkgName, className);
                        intent.setComponent(cn);
                    }
                }
            }
        }

        // No component means nothing resolved, so the configuration error toast is shown instead
        // of starting anything.
        if (intent.getComponent() == null) {
            AppUtil.showToast(context, R.string.appbox_tip_app_cfg_error);
        } else {
            // The application context is preferred when available.
            Context appContext = context.getApplicationContext();
            securityStartActivity(appContext != null ? appContext : context, intent);
        }
    }

    /**
     * 异步获取版本说明对话框回调
     */
    public interface Callback {
        /**
         * Called with the app whose note must be loaded and the dialog already shown for it.
         */
        void onAsyncLoadVersionNote(AppCategoryItem appItem, UpgradeDialog dialog);
    }
}
