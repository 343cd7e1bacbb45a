/*
 * Decides whether app startup must wait for secondary dex preparation. installFinish stores a
 * version identifier (versionCode followed by the package name) in multi-process
 * SharedPreferences, and needWait compares the current identifier with the stored one.
 * waitForDexopt launches a placeholder activity and polls needWait until the two match or ten
 * seconds pass. quickStart detects a process whose name contains :mini, and IS_VM_MULTIDEX_CAPABLE
 * records once, at class load, whether the VM version is 2.1 or later.
 */
package com.nd.smartcan.appfactory.delegate;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 处理multidex 工具类
 */
public final class ContainerApplicationDelegate {
    private static final String KEY_DEX2_SHA1 = "nd_appfactory_dex_sha";
    private static final int VM_WITH_MULTIDEX_VERSION_MAJOR = 2;
    private static final int VM_WITH_MULTIDEX_VERSION_MINOR = 1;
    public static final boolean IS_VM_MULTIDEX_CAPABLE = isVMMultidexCapable(System.getProperty("java.vm.version"));

    private ContainerApplicationDelegate() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取版本标识（versionCode + 包名）
     *
     * @param context 上下文
     * @return 版本标识，获取失败时为 null
     */
    public static String get2thDexSHA1(Context context) {
        Log.w("appPerformance", " begin app  get2thDexSHA1 ");
        String name = null;
        try {
            // No hash is computed here. For example, versionCode 12 and package a.b give "12a.b",
            // so the value changes with each new versionCode.
            name = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode + context.getPackageName();
            Log.w("appPerformance", " end app  get2thDexSHA1 define file " + name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * 获取当前进程
     */
    public static String getCurProcessName(Context context) {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Matches this process's pid against the running processes. Returns null when none
            // matches or the lookup throws.
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * 安装完成
     *
     * @param context 上下文
     */
    public static void installFinish(Context context) {
        // The preferences file name is the package name plus the key; it is the same file that
        // needWait reads, opened with MODE_MULTI_PROCESS.
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                context.getPackageName() + KEY_DEX2_SHA1,
                Context.MODE_MULTI_PROCESS);
        // commit writes the value synchronously before returning.
        sharedPreferences.edit().putString(KEY_DEX2_SHA1, get2thDexSHA1(context)).commit();
    }

    public static boolean isVMMultidexCapable(String versionString) {
        boolean isMultidexCapable = false;
        if (versionString != null) {
            // Accepts major.minor with an optional .patch and nothing around it. For example,
            // "2.1.0" gives true, "1.6.0" gives false, and "2.1-rc" does not match and gives
            // false.
            Matcher matcher = Pattern.compile("(\\d+)\\.(\\d+)(\\.\\d+)?").matcher(versionString);
            if (matcher.matches()) {
                try {
                    int major = Integer.parseInt(matcher.group(1));
                    int minor = Integer.parseInt(matcher.group(2));
                    isMultidexCapable = major > VM_WITH_MULTIDEX_VERSION_MAJOR ||
                            major == VM_WITH_MULTIDEX_VERSION_MAJOR && minor >= VM_WITH_MULTIDEX_VERSION_MINOR;
                } catch (NumberFormatException e) {
                    // let isMultidexCapable be false
                }
            }
        }
        Log.i("ContainerApplication", "VM with version " + versionString +
                (isMultidexCapable ?
                        " has multidex support" :
                        " does not have multidex support"));
        return isMultidexCapable;
    }

    private static boolean isVmMultidexCapable() {
        return IS_VM_MULTIDEX_CAPABLE;
    }

    public static boolean needWait(Context context) {
        String dex2sha1 = get2thDexSHA1(context);
        Log.d("loadDex", "dex2-sha1 " + dex2sha1);
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName() + KEY_DEX2_SHA1, Context.MODE_MULTI_PROCESS);
        // Returns true while the stored identifier differs from the current one, that is, until
        // installFinish has recorded this versionCode and package.
        if (!sp.getString(KEY_DEX2_SHA1, "").equals(dex2sha1))
            return true;
        return false;
    }

    public static boolean quickStart(Context context) {
        String curProcessName = getCurProcessName(context);
        boolean result = false;
        Log.d("loadDex", "processName : " + curProcessName);
        if (!TextUtils.isEmpty(curProcessName) && curProcessName.contains(":mini")) {
            Log.d("loadDex", ":mini start!");
            result = true;
        }
        return result;
    }

    public static void waitForDexopt(Context context, String placeHolderClassName) {
        // Ready, dex work, block until it is finished.
        Intent intent = new Intent();
        // Starts the placeholder activity that the caller names in this package.
        // FLAG_ACTIVITY_NEW_TASK is set because context may not be an Activity.
        intent.setComponent(new ComponentName(context.getPackageName(), placeHolderClassName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        long startWait = System.currentTimeMillis();
        long waitTime = 10 * 1000;
        boolean ready = false;
        // Polls every 200 ms and returns as soon as the identifiers match. The time limit is
        // checked before each sleep, so once 10000 ms have passed it returns; for example, a check
        // at 10050 ms returns without sleeping. An interruption is caught and the loop continues.
        while (!ready) {
            ready = !needWait(context);
            try {
                if (!ready) {
                    long nowWait = System.currentTimeMillis() - startWait;
                    Log.d("loadDex", "wait ms :" + nowWait);

                    if (nowWait >= waitTime) {
                        return;
                    }
                    Thread.sleep(200);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
