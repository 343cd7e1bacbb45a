/*
 * Static helpers shared by the module: closing and sleeping while swallowing checked exceptions,
 * turning null strings into empty ones, network and foreground checks through system services,
 * dp-to-pixel conversion, comma joining and copying a SparseArray into a list.
 */
package com.nd.cloud.base.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaseUtil {
    public BaseUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Null is ignored, and an IOException from close is printed instead of thrown, so it can't
     * replace an exception already leaving a finally block.
     */
    public final static void closeSilently(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * If interrupted, the exception is printed and the method returns before the full delay.
     */
    public final static void sleepSilently(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public final static String ensureNotNull(String str) {
        if (str == null) {
            str = "";
        }
        return str;
    }

    /**
     * True whenever the system reports an active network, even one not yet connected; a null
     * NetworkInfo means there is none.
     */
    public final static boolean hasActiveNetwork(Context context) {
        ConnectivityManager mng =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = mng.getActiveNetworkInfo();
        return info != null;
    }

    public final static float dp2px(Context context, int dp) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();

        // Scales by the screen density: 16 dp at a density of 2.0 gives 32.0f.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);

    }

    /**
     * 检查该应用是否处于后台运行状态
     */
    public static boolean isBackgroundRunning(Context context) {
        // Returns false (treated as foreground) when the service or process list is unavailable or
        // when no process name starts with this package name.
        ActivityManager activityManager =
            (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> processInfos =
            activityManager != null ? activityManager.getRunningAppProcesses() : null;
        if (processInfos != null) {
            for (RunningAppProcessInfo appProcess : processInfos) {
                if (appProcess.processName.startsWith(context.getPackageName())) {
                    // only the first matching process decides
                    return appProcess.importance != RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && appProcess.importance != RunningAppProcessInfo.IMPORTANCE_VISIBLE;
                }
            }
        }
        return false;
    }

    /**
     * 判断是否是汉字
     */
    public static boolean isChinese(String param) {
        // matches() needs the whole string to match, so this is true only for a single character
        // in the range U+4E00 to U+9FA5; longer or empty strings give false.
        String regex = "[\u4e00-\u9fa5]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(param);
        return matcher.matches();
    }

    /**
     * 用逗号拼接列表元素<br>
     * <code>["a","b","c","e","d"]</code> --> <code>"a,b,c,e,d"</code>
     */
    public static <T> String mergeList(List<T> list) {
        String desc = null;
        // A null list gives null and an empty list gives ""; each element is appended via its
        // string form, so a null element shows up as "null".
        if (list == null) {
            desc = null;
        } else {
            StringBuilder s = new StringBuilder();
            for (T tag : list) {
                if (s.length() != 0) {
                    s.append(",");
                }
                s.append(tag);
            }
            desc = s.toString();
        }
        return desc;
    }

    static public <T> List<T> sparseToList(SparseArray<T> sparse) {
        // Values come out in ascending key order, not in insertion order.
        ArrayList<T> list = new ArrayList<>(sparse.size());
        final int count = sparse.size();
        for (int i = 0; i < count; i++) {
            list.add(sparse.get(sparse.keyAt(i)));
        }
        return list;
    }

    public static int yearDiffNow(int yearBase) {
        // Negative when yearBase lies after the current year.
        return Calendar.getInstance().get(Calendar.YEAR) - yearBase;
    }
}
