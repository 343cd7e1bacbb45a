/*
 * Static queries about device and app state, most of them reading system services from the
 * application context held by SdkManager. Foreground detection combines a keyguard check with the
 * list of active packages, read from running processes on Lollipop and later and from the top task
 * before that. WorkerThread uses isNetworkAvailable, isSdcardExist and isAppOnForeground to decide
 * when to run and how long to sleep. Failures in the UUID, foreground and tablet checks are logged
 * and become "", false and false.
 */
package com.nd.smartcan.datalayer.tools;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datalayer.manager.SdkManager;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

public class SdkEnvironment {
    private static final String TAG = "SdkEnvironment";

    public SdkEnvironment()
    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 判断当前环境是否支持地图
     * @return  ture/false
     */
    public static boolean checkHasMapLib() {
        boolean hasLibrary = true;
        try {
            // A ClassNotFoundException here means the Google Maps add-on classes are absent, so
            // false is returned.
            Class.forName("com.google.android.maps.MapActivity");
        } catch (Exception e) {
            hasLibrary = false;
            Logger.w(SdkEnvironment.class, "has no map lib");
        }
        return hasLibrary;
    }

    /**
     * 格式化时间
     * @param d
     * @return
     */
    public static String formatDateTime(Date d)
    {
        return formatDateTime(d, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 格式化时间
     * @param d
     * @return
     */
    public static String formatDateTime(Date d, String format) {
        // A new formatter is made on each call with the default locale, so no formatter instance
        // is shared between threads.
        final SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(d);
    }

    private static String[] getActivePackages() {
        // Lollipop and later read running processes, while older versions read the top task.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return getActivePackagesLollipop();
        }

        return getActivePackagesKitkatWatch();
    }

    private static String[] getActivePackagesKitkatWatch() {
        Context context = SdkManager.sharedManager().getApp()
                .getApplicationContext();
        final ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningTaskInfo> tasks = activityManager
                .getRunningTasks(1);
        // Takes the top activity of the most recent task. An empty task list throws here, and
        // isAppOnForeground catches it.
        ComponentName runningActivity = tasks.get(0).topActivity;
        String[] result = new String[1];
        result[0] = runningActivity.getPackageName();
        return result;
    }

    private static String[] getActivePackagesLollipop() {
        Context context = SdkManager.sharedManager().getApp()
                .getApplicationContext();
        final ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager
                .getRunningAppProcesses();
        Set<String> active = new HashSet<String>();
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
            // 100 is the foreground importance level of RunningAppProcessInfo. Packages of every
            // such process are collected into a HashSet, which drops duplicates.
            if (processInfo.importance == 100) {
                active.addAll(Arrays.asList(processInfo.pkgList));
            }
        }
        return active.toArray(new String[active.size()]);
    }

    public static String getFileExt(String filename) {
        if(TextUtils.isEmpty(filename))  {
            return "";
        }
        // The last dot counts: "a.tar.gz" gives "gz", "name." gives "", and ".rc" gives "rc".
        int cut = filename.lastIndexOf('.');
        if (cut == -1) {
            return "";
        }
        else {
            return filename.substring(cut + 1);
        }
    }

    /**
     * 获取当前语言信息
     * @return LocalCode，如“CN”
     */
    public static String getLanguage() {
        // Returns the country part of the default locale, such as "CN" for zh_CN, or "" when the
        // locale has no country.
        return Locale.getDefault().getCountry();
    }

    /**
     * 获取手机串号
     */
    public static String getUUID() {
        String uuid;
        try {
            Context context = SdkManager.sharedManager().getApp();
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            // Concatenating with "" turns a null ID into the text "null", so the hashCode calls
            // below never see null.
            final String tmDevice = "" + tm.getDeviceId();
            final String tmSerial = "" + tm.getSimSerialNumber();
            final String androidId = "" + Settings.Secure.getString(SdkManager.sharedManager().getApp().getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            // The Android ID hash fills the most significant 64 bits. The device ID hash is
            // shifted into the upper half of the least significant 64 bits and OR-ed with the SIM
            // serial hash. The same three inputs give the same UUID string.
            UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
            uuid = deviceUuid.toString();
        } catch(Exception e) {
            // Any failure, such as a SecurityException when the phone-state permission is missing,
            // gives an empty string.
            uuid = "";
            Logger.w(SdkEnvironment.class, "" + e.getMessage());
        }
        Log.d("debug","uuid="+uuid);
        return uuid;
    }
    
    public static boolean isAppOnForeground() {
        // A locked screen counts as background, whichever package is on top.
        if (isScreenLock()) {
            return false;
        }
        try{
        String[] topActivity = getActivePackages();
        // Only the first active package is compared with this app's package name. An empty array
        // throws, which is caught and returns false.
        return TextUtils.equals(topActivity[0], SdkManager.sharedManager().getApp().getApplicationContext().getPackageName());
        }catch(Exception e){
        	Logger.w("SdkEnvironment", "isAppOnForeground:" +e.getMessage());
        }
        return false;
    }

    public static boolean isNetworkAvailable() {
        boolean result = false;

        Context context = SdkManager.sharedManager().getApp()
                .getApplicationContext();
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        } else {
            // Returns true as soon as any network reports CONNECTED. No networks, or a null array,
            // give false.
            NetworkInfo[] infos = cm.getAllNetworkInfo();
            if (infos != null) {
                int len = infos.length;
                for (int i = 0; i < len; i++) {
                    NetworkInfo info = infos[i];
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return result;
    }

    public static boolean isScreenLock() {
        Context context = SdkManager.sharedManager().getApp()
                .getApplicationContext();
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // True while the keyguard restricts input, meaning the lock screen is showing.
        boolean inKeyguardRestrictedInputMode = keyguardManager.inKeyguardRestrictedInputMode();
        return inKeyguardRestrictedInputMode;
    }

    /**
     * 判断SDCard是否存在
     * @return
     */
    public static boolean isSdcardExist() {
        // Only MEDIA_MOUNTED counts, so a read-only mount returns false.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isServiceWorked(String clazz) {

        boolean isWork = false;// 服务是否开启

        ActivityManager myManager = (ActivityManager) SdkManager.sharedManager()
                .getApp().getSystemService(Context.ACTIVITY_SERVICE);

        // At most 30 running services are checked, so a service beyond that count is reported as
        // not running.
        ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager
                .getRunningServices(30);

        for (int i = 0; i < runningService.size(); i++) {
            // clazz must be the fully qualified class name of the service.
            if (runningService.get(i).service.getClassName().toString()
                    .equals(clazz)) {
                isWork = true;
                break;
            }
        }
        return isWork;
    }

    /**
     * @return ture for tablet
     */
    public static boolean isTabletDevice() {
        // Verifies if the Generalized Size of the device is XLARGE to be
        // considered a Tablet
        boolean xlarge = false;
        // Below Honeycomb the method returns false without checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { // honeycomb
            // Configuration.SCREENLAYOUT_SIZE_XLARGE is API >= 9
            // the below code will work for modern devices

            Configuration config = SdkManager.sharedManager().getApp()
                    .getResources().getConfiguration();
            try {
                // The method is looked up by reflection and asked whether the layout is at least
                // XLARGE. Any failure is printed and leaves the result false.
                Method isLayoutSizeAtLeast = config.getClass().getMethod(
                        "isLayoutSizeAtLeast", int.class);
                boolean r = (Boolean) isLayoutSizeAtLeast.invoke(config,
                        0x00000004); // Configuration.SCREENLAYOUT_SIZE_XLARGE
                xlarge = r;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return xlarge;
    }

}
