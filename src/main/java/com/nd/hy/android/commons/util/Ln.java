package com.nd.hy.android.commons.util;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Locale;

/**
 * <b>简述</b>
 * <p>
 * Log主类
 * 使用这个类来写Log代替 {@link android.util.Log}
 * <p>
 */
public class Ln {

    /**
     * 当前日志输出默认的tag, 使用{@link #setTag(String)}修改
     */
    public static String TAG = Ln.class.getSimpleName();

    /**
     * 是否输出debug日志, 默认:查看Log.isLoggable(VERBOSE)，使用{@link #setTag(String)}修改
     */
    public static boolean DEBUG = Log.isLoggable(TAG, Log.VERBOSE);

    public Ln() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 构建日志
     *
     * @param format 格式化日志
     * @param args   参数
     * @return 日志
     */
    private static String buildMessage(String format, Object... args) {
        // 格式化日志
        String msg = (args == null || args.length == 0) ? format : String.format(Locale.US, format, args);

        // 拿到日志的堆栈信息
        StackTraceElement[] trace = new Throwable().fillInStackTrace().getStackTrace();

        // 拿到调用日志的堆栈信息
        String caller = "<unknown>";
        // Starts at index 2 to skip buildMessage and the public logging method, then skips any
        // further Ln frames.
        for (int i = 2; i < trace.length; i++) {
            if (trace[i].getClassName().equals(Ln.class.getName())) {
                continue;
            }
            String callingClass = trace[i].getClassName();
            // Strips the package and any outer-class prefix, so "a.b.Outer$Inner" becomes "Inner";
            // an anonymous class shows only its number.
            callingClass = callingClass.substring(callingClass.lastIndexOf('.') + 1);
            callingClass = callingClass.substring(callingClass.lastIndexOf('$') + 1);
            caller = callingClass + "." + trace[i].getMethodName();
            break;
        }
        // Example output: "[1] MainActivity.onCreate: started".
        return String.format(Locale.US, "[%d] %s: %s", Thread.currentThread().getId(), caller, msg);
    }

    /**
     * 打印debug日志，权限：public
     *
     * @param format 格式化日志
     * @param args   参数
     */
    public static void d(String format, Object... args) {
        // Debug output is written whatever DEBUG holds; only v checks that flag.
        Log.d(TAG, buildMessage(format, args));
    }

    /**
     * 打印error日志，权限：public
     *
     * @param format 格式化日志
     * @param args   参数
     */
    public static void e(String format, Object... args) {
        Log.e(TAG, buildMessage(format, args));
    }

    /**
     * 打印error日志，权限：public
     *
     * @param t 异常
     */
    public static void e(Throwable t) {
        Log.e(TAG, t.toString(), t);
    }

    /**
     * 打印error日志，权限：public
     *
     * @param t      异常
     * @param format 格式化日志
     * @param args   参数
     */
    public static void e(Throwable t, String format, Object... args) {
        Log.e(TAG, buildMessage(format, args), t);
    }

    /**
     * 设置日志输出的默认tag
     *
     * @param tag TAG
     */
    public static void setTag(String tag) {
        // Logged before the change, so this message still goes out under the old tag.
        d("Changing log tag to %s", tag);
        TAG = tag;
        // DEBUG is recomputed because Log.isLoggable depends on the tag.
        DEBUG = Log.isLoggable(TAG, Log.VERBOSE);
    }

    /**
     * 打印verbose日志，权限：public
     *
     * @param format 格式化日志
     * @param args   参数
     */
    public static void v(String format, Object... args) {
        // Skipping when DEBUG is false also avoids the cost of formatting and reading the stack
        // trace.
        if (DEBUG) {
            Log.v(TAG, buildMessage(format, args));
        }
    }

    /**
     * 打印wtf日志，权限：public
     *
     * @param format 格式化日志
     * @param args   参数
     */
    public static void wtf(String format, Object... args) {
        Log.wtf(TAG, buildMessage(format, args));
    }

    /**
     * 打印wtf日志，权限：public
     *
     * @param t 异常
     */
    public static void wtf(Throwable t) {
        Log.wtf(TAG, "", t);
    }

    /**
     * 打印wtf日志，权限：public
     *
     * @param t      异常
     * @param format 格式化日志
     * @param args   参数
     */
    public static void wtf(Throwable t, String format, Object... args) {
        Log.wtf(TAG, buildMessage(format, args), t);
    }
}
