/*
 * Runs the app's incremental-upgrade check and holds the process-wide state shared by the service,
 * dialogs and callers. The checkUpgrade methods pick a manual or automatic CheckUpgradeProcess to
 * receive every outcome. They then pass guard checks (process name, storage, parameters, update
 * flag, existing service) and start a CheckVersionTask when online. Last, they replace the pending
 * timer with a one-hour automatic re-check. Static setters configure icons and the exit callback
 * before use, and setUpdateState, cacheCurMd5 and the stored force-update time carry state between
 * the steps.
 */
package com.nd.rj.common.incrementalupdates;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.widget.Toast;

import com.nd.rj.common.incrementalupdates.activity.ForceUpgradeInterceptDialogActivity;
import com.nd.rj.common.incrementalupdates.activity.UpgradeDialogActivity;
import com.nd.rj.common.incrementalupdates.aidl.UpdateServiceState;
import com.nd.rj.common.incrementalupdates.interfaces.ExitSoftwareInterface;
import com.nd.rj.common.incrementalupdates.process.AutoCheckUpgradeProcess;
import com.nd.rj.common.incrementalupdates.process.ManualCheckUpgradeProcess;
import com.nd.rj.common.incrementalupdates.serverinterface.CheckUpgradeParam;
import com.nd.rj.common.incrementalupdates.serverinterface.ManualUpgradeParam;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeInfo;
import com.nd.rj.common.incrementalupdates.utils.LogUtil;
import com.nd.rj.common.incrementalupdates.utils.Storage;
import com.nd.rj.common.incrementalupdates.utils.Utils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 增量升级管理静态类
 */
public class UpgradeManager
{

    public static final String TAG = UpgradeManager.class.getSimpleName();

    public static final String NOTIFY_CHECK_UPGRADE_RESULT = "notify_check_upgrade_result";

    static final long AUTO_CHECK_INTERVAL = 3000000L; // 检查升级时间间隔

    /** 是否有新版本 */
    static boolean sHasNewVersion = false;

    /** 升级检测类型：手动、自动 */
    public enum CheckUpgradeType
    {
        AUTO_CHECK, MANUAL_CHECK;

        CheckUpgradeType()
        {
            if (Boolean.FALSE)
            {
                System.out.println(Hack.class);
            }
        }
    }

    /** 是否正在更新中，保持同步 */
    private static final AtomicBoolean sIsUpdating = new AtomicBoolean(false);

    /** 自动检测任务 */
    private static final ScheduledExecutorService sSES = Executors.newSingleThreadScheduledExecutor();

    /**
     * Cancelled and set to null under the class lock before each new schedule, so normally only
     * the latest re-check stays pending.
     */
    private static volatile ScheduledFuture< ? > sSF; // 检测任务

    private static String sCachedCurMd5; // 缓存的安装包文件md5

    private static int NotificationIcon = 0; // 显示的大图标
    private static int NotificationSmallIcon = 0; // 显示的小图标

    private static ExitSoftwareInterface sExitSoft; // 给程序员提供的退出软件接口

    private ServiceConnection mConnection = new ServiceConnection()
    {
        {
            if (Boolean.FALSE)
            {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
        }
    };

    /**
     * 检测升级，并处理。
     *
     * @param ctx
     * @param checkUpgradeType
     *            //检测升级类型
     * @param param
     *            //检测升级参数CheckUpgradeParam
     **/
    public static void checkUpgrade(final Context ctx, CheckUpgradeType checkUpgradeType,
            final CheckUpgradeParam param)
    {
        // If the current pid is not found this is "", which never matches, so the check goes on.
        String curProcessName = getCurPorcessName(ctx);
        String upgradeServiceProcessName = ctx.getApplicationInfo().packageName + ":upgrade";

        // Calls made inside the upgrade service's own ":upgrade" process return here, before any
        // timer is touched.
        if (curProcessName.equalsIgnoreCase(upgradeServiceProcessName)) // in service process
        {
            LogUtil.d(TAG, "  curProcessName.equalsIgnoreCase(upgradeServiceProcessName) = true");
            return; // don't do more
        }

        if (checkUpgradeType == null) { return; }

        CheckUpgradeProcess process = null;
        if (checkUpgradeType == CheckUpgradeType.MANUAL_CHECK) // 手动检测
        {
            process = new ManualCheckUpgradeProcess();
        } else
        // 自动检测
        {
            LogUtil.d(TAG, "  new AutoCheckUpgradeProcess()");
            process = new AutoCheckUpgradeProcess();
        }

        // 是否有读写SD卡权限
        if (!Utils.isExternalStorageWriteable())
        {
            process.externalStorageNotWriteableProcess(ctx);
            return;
        }

        if (param == null || !param.isObjectValid()) // 参数设置错误
        {
            process.checkFailedProcess(ctx);
            return;
        }

        // 当前正在升级处理中，检测不需要进行下去
        if (isUpdating())
        {
            process.isUpdatingProcess(ctx);
            return;
        }

        // 启动升级服务，检测升级，稍后处理升级服务全局只有一个
        if (isUpgradeServiceExist(ctx, IncrementalUpdatesService.class)) // 启动了升级服务，不启动新升级服务
        {
            if (isUpgradeServiceRunning(ctx, IncrementalUpdatesService.class, process)) // 升级服务还在运行中
            {
                return;
            }
        }

        // 检测网络是否可用
        if (Utils.isOnline(ctx))
        {
            new CheckVersionTask(ctx, param.getAppName(), param.getAppPath(), process).execute(param);
        } else
        {
            process.offlineProcess(ctx);
        }

        // 重新计时
        synchronized (UpgradeManager.class)
        {
            if (sSF != null)
            {
                sSF.cancel(true);
                sSF = null;
            }
        }

        // One hour (3600 s); the run re-enters checkUpgrade as AUTO_CHECK, which schedules again,
        // so checks repeat hourly. It is given the application context, not the caller's.
        sSF = sSES.schedule(new Runnable()
        {
            {
                if (Boolean.FALSE)
                {
                    System.out.println(Hack.class);
                }
            }

            public void run()
            {
                checkUpgrade(ctx.getApplicationContext(), CheckUpgradeType.AUTO_CHECK, param);
            }
        }, 3600L, TimeUnit.SECONDS);
    }

    /**
     * 检测升级（但不显示例如正在更新等提示），并处理。
     *
     * @param ctx
     * @param checkUpgradeType
     *            //检测升级类型
     * @param param
     *            //检测升级参数CheckUpgradeParam
     **/
    public static void checkUpgradeWithOutTips(final Context ctx, CheckUpgradeType checkUpgradeType,
            final CheckUpgradeParam param)
    {
        String curProcessName = getCurPorcessName(ctx);
        String upgradeServiceProcessName = ctx.getApplicationInfo().packageName + ":upgrade";

        if (curProcessName.equalsIgnoreCase(upgradeServiceProcessName)) // in service process
        {
            LogUtil.d(TAG, "  curProcessName.equalsIgnoreCase(upgradeServiceProcessName) = true");
            return; // don't do more
        }

        if (checkUpgradeType == null) { return; }

        CheckUpgradeProcess process = null;
        if (checkUpgradeType == CheckUpgradeType.MANUAL_CHECK) { // 手动检测
            process = new ManualCheckUpgradeProcess();
        } else {
            // 自动检测
            LogUtil.d(TAG, "  new AutoCheckUpgradeProcess()");
            process = new AutoCheckUpgradeProcess();
        }

        // 当前正在升级处理中，检测不需要进行下去
        if (isUpdating())
        {
            process.isUpdatingProcess(ctx);
            return;
        }

        // 是否有读写SD卡权限
        if (!Utils.isExternalStorageWriteable())
        {
            process.externalStorageNotWriteableProcess(ctx);
            return;
        }

        if (param == null || !param.isObjectValid()) // 参数设置错误
        {
            process.checkFailedProcess(ctx);
            return;
        }

        // 检测网络是否可用
        if (Utils.isOnline(ctx)) {
            new CheckVersionTask(ctx, param.getAppName(), param.getAppPath(), process).execute(param);
        } else {
            process.offlineProcess(ctx);
        }

        // 重新计时
        synchronized (UpgradeManager.class) {
            if (sSF != null) {
                sSF.cancel(true);
                sSF = null;
            }
        }

        sSF = sSES.schedule(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public void run() {
                checkUpgrade(ctx.getApplicationContext(), CheckUpgradeType.AUTO_CHECK, param);
            }
        }, 3600L, TimeUnit.SECONDS);
    }

    /***
     * 程序员提供退出软件方法的实现
     ****/
    public static void exitSoft()
    {
        if (sExitSoft != null)
        {
            sExitSoft.exitSoftware();
        }
    }

    /** 缓存当前正在使用的安装包md5 **/
    public static void cacheCurMd5(String curMd5)
    {
        synchronized (UpgradeManager.class)
        {
            sCachedCurMd5 = curMd5;
        }
    }

    /** 获取缓存的安装包md5 */
    public static String getCachedCurMd5()
    {
        synchronized (UpgradeManager.class)
        {
            return sCachedCurMd5;
        }
    }

    /** 获得进程名称 **/
    private static String getCurPorcessName(Context context)
    {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo appProcess : am.getRunningAppProcesses())
        {
            if (appProcess.pid == pid) { return appProcess.processName; }
        }
        return "";
    }

    public static int getNotificationIcon()
    {
        return NotificationIcon;
    }

    public static int getNotificationSmallIcon()
    {
        return NotificationSmallIcon;
    }

    /** 是否有新的版本，支持兼容 */
    @Deprecated
    public static boolean hasNewVersion()
    {
        return sHasNewVersion;
    }

    /** 获取是否有新版本 */
    public static boolean hasNewVersion(Context ctx)
    {

        if (UpgradeManager.sHasNewVersion) // 是否缓存了是否有新版本的信息
        {
            return true;
        } else
        {
            int myCode = Utils.getVersionCode(ctx);
            int availCode = Storage.getCheckInfo(ctx).mVersionCode;
            return availCode > myCode;
        }
    }

    /** 当前是否正在更新中（一次只能进行一次更新） */
    public static boolean isUpdating()
    {
        return sIsUpdating.get();
    }

    /** 检测当前是否有检测升级的服务在运行 **/
    private static boolean isUpgradeServiceExist(Context ctx, Class< ? > serviceClass)
    {
        try
        {
            ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningServiceInfo> list = manager.getRunningServices(Integer.MAX_VALUE);

            for (ActivityManager.RunningServiceInfo info : list)
            {
                if (serviceClass.getName().equals(info.service.getClassName())) { return true; }
            }

        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /** 检测当前检测升级的服务是否处于运行状态 **/
    private static boolean isUpgradeServiceRunning(final Context ctx, Class< ? > serviceClass,
            final CheckUpgradeProcess process)
    {
        try
        {
            ctx.bindService(new Intent(ctx, IncrementalUpdatesService.class),
                    new ServiceConnection() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onServiceDisconnected(ComponentName name) {
                        }

                        @Override
                        public void onServiceConnected(ComponentName name, IBinder service)
                        {
                            if (service != null)
                            {
                                UpdateServiceState serviceState = UpdateServiceState.Stub.asInterface(service);
                                try
                                {
                                    if (serviceState.isForceUpdate())
                                    {

                                        if (Utils.isOnline(ctx))
                                        { // 已经被强制升级并且正在升级处理中，不需要再接着进行检测下去
                                            LogUtil.d("test", "服务强制升级，有网络");
                                            showForceUpdateInterceptDialog(ctx);
                                        } else {
                                            LogUtil.d("test", "服务强制升级，没有网络");
                                            process.offlineProcess(ctx);
                                        }
                                    }
                                    else
                                    {
                                        LogUtil.d("test", "服务非强制升级，正在更新中");
                                        process.isUpdatingProcess(ctx);
                                    }

                                } catch (RemoteException e)
                                {
                                    e.printStackTrace();
                                }
                            }
                            // Unbinds even when the binder is null or the remote call failed, so
                            // the one-shot connection is never left bound.
                            ctx.unbindService(this);
                        }
                    }, Context.BIND_AUTO_CREATE);
            return true;

        } catch (Exception ex)
        {
            ex.printStackTrace();
            return false;
        }
    }

    /** 弹出升级对话框
     *
     * @param context
     * @param param
     * @param okListener */
    public static UpgradeDialog popupUpgradeDialog(Context context, ManualUpgradeParam param,
            DialogInterface.OnClickListener okListener)
    {
        UpgradeDialog upgradeDialog = new UpgradeDialog(context, param);
        upgradeDialog.getDialog(okListener);
        return upgradeDialog;
    }

    /**
     * Same as above, but calls setOtherMD5 with otherAppName before the dialog is built.
     */
    public static UpgradeDialog popupUpgradeDialog(Context context, ManualUpgradeParam param,
            DialogInterface.OnClickListener okListener, String otherAppName)
    {
        UpgradeDialog upgradeDialog = new UpgradeDialog(context, param);
        upgradeDialog.setOtherMD5(otherAppName);
        upgradeDialog.getDialog(okListener);
        return upgradeDialog;
    }

    /** 弹出升级对话框 */
    public static void popupUpgradeDialog(Context ctx, String appIconId, String appPath, UpgradeInfo info)
    {
        Intent intent = new Intent(ctx, UpgradeDialogActivity.class);
        // NEW_TASK is required to start an activity from a context that may not be an Activity,
        // such as the application or a service context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // 需要传递 增量升级数据信息
        intent.putExtra("app_name", appIconId);
        intent.putExtra("update_info", info);
        intent.putExtra("app_path", appPath);
        ctx.startActivity(intent);
    }

    /***
     * 提供让程序员设置退出软件接口的方法
     *
     * @param exitSoft
     ***/
    public static void setExitSoftInterface(ExitSoftwareInterface exitSoft)
    {
        sExitSoft = exitSoft;
    }

    /** 设置用于提示的图标
     *
     * @param icon
     * @param smallIcon */
    public static void setNotificationIcon(int icon, int smallIcon)
    {
        NotificationIcon = icon;
        NotificationSmallIcon = smallIcon;
    }

    /** 设置当前是否正在更新中 */
    public static void setUpdateState(boolean isUpdating)
    {
        sIsUpdating.set(isUpdating);
    }

    /** 启动强制升级拦截对话框
     *
     * @param ctx */
    private static void showForceUpdateInterceptDialog(Context ctx)
    {
        try
        {
            Intent intent = new Intent(ctx, ForceUpgradeInterceptDialogActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException e)
        {
            e.printStackTrace();
            Toast.makeText(ctx, R.string.inc_upgrade_force_updating, Toast.LENGTH_LONG).show();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * 防止打开程序和升级强制对话框的冲突 (原理:升级完成时修改标志位,外面调用此接口解决)
     *
     * @param ctx
     * @return true:可以打开, false:不可以打开
     */
    public static boolean allowLaunchApp(Context ctx)
    {
        boolean result = true;
        long forceUpdateTime = Storage.getForceUpdateTime(ctx);

        // 当升级完成时修改时间标志位
        if (forceUpdateTime != -1)
        {
            long sub = System.currentTimeMillis() - forceUpdateTime;
            if (sub < 3500)
            {
                result = false;
                Storage.setForceUpdateTime(ctx, -1);
            }
        }

        return result;
    }

    public UpgradeManager()
    {
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }
}
