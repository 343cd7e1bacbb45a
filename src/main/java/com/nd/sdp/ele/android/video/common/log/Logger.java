/*
 * Static logger that sends debug and error messages either to Android's Log or to System.out, as
 * chosen by init. Output stays off until init enables it. Every public call goes through an
 * outputLog overload that writes only when output is enabled and both tag and message are present.
 * Object tags are replaced by the simple name of their class.
 */
package com.nd.sdp.ele.android.video.common.log;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.ele.android.video.common.format.StringLimit;

public class Logger {
    /**
     * 输出到 Android
     */
    public static final int ANDROID_LOG    = 0;
    /**
     * 输出到 System.out.println
     */
    public static final int UTIL_TEST_LOG  = 1;

    private static final int LOG_TYPE_DEBUG = 1;

    private static final int LOG_TYPE_ERROR = 2;

    /**
     * Shared by every call; while false, all messages and stack traces are dropped.
     */
    private static boolean mLogOutputEnable = false;

    /**
     * Any value other than ANDROID_LOG, such as UTIL_TEST_LOG, sends messages to System.out
     * without their tag or level.
     */
    private static int     mLogOutputType = ANDROID_LOG;

    public static void debug(Object obj, String msg) {

        outputLog(LOG_TYPE_DEBUG, obj, msg);
    }

    public static void debug(String tag, String msg) {

        outputLog(LOG_TYPE_DEBUG, tag, msg);

    }

    public static void error(Object obj, String msg) {

        outputLog(LOG_TYPE_ERROR, obj, msg);
    }

    public static void error(String tag, String msg) {

        outputLog(LOG_TYPE_ERROR, tag, msg);

    }

    /**
     * 初始化日志
     * 
     * @param logOutputEnable 是否输出日志
     * @param logOutputType 输出方式
     */
    public static void init(boolean logOutputEnable, int logOutputType) {
        mLogOutputEnable = logOutputEnable;
        mLogOutputType = logOutputType;
    }

    /**
     * Returns true only when the tag is non-null and the message is non-empty, so a true result
     * means the message may be written.
     */
    private static boolean isNull(Object objTag, String msg) {
        if (objTag == null || TextUtils.isEmpty(msg)) {
            return false;
        }
        return true;
    }

    private static boolean isNull(String objTag, String msg) {
        if (TextUtils.isEmpty(objTag) || TextUtils.isEmpty(msg)) {
            return false;
        }
        return true;
    }

    private static void outputAndroidLog(int logType, String tag, String msg) {
        // Tags longer than 23 characters are cut; an empty tag, such as the simple name of an
        // anonymous class, becomes "null".
        String realTag = StringLimit.limit(23, tag);

        // A log type other than debug or error matches no case and writes nothing.
        switch (logType) {
            case LOG_TYPE_DEBUG:
                Log.d(realTag, msg);
                break;
            case LOG_TYPE_ERROR:
                Log.e(realTag, msg);
                break;
        }
    }

    /**
     * These overloads log the text from getMessage, so msg must be non-null because getMessage is
     * called before any check.
     */
    private static void outputLog(int logType, Object objTag, LogMessage msg) {
        if (mLogOutputEnable && isNull(objTag, msg.getMessage())) {

            if (mLogOutputType == ANDROID_LOG) {
                outputAndroidLog(logType, objTag.getClass().getSimpleName(), msg.getMessage());
            } else {
                outputSystemLog(msg.getMessage());
            }
        }
    }

    private static void outputLog(int logType, Object objTag, String msg) {
        if (mLogOutputEnable && isNull(objTag, msg)) {

            if (mLogOutputType == ANDROID_LOG) {
                outputAndroidLog(logType, objTag.getClass().getSimpleName(), msg);
            } else {
                outputSystemLog(msg);
            }
        }
    }

    private static void outputLog(int logType, String objTag, LogMessage msg) {
        if (mLogOutputEnable && isNull(objTag, msg.getMessage())) {

            if (mLogOutputType == ANDROID_LOG) {
                outputAndroidLog(logType, objTag, msg.getMessage());
            } else {
                outputSystemLog(msg.getMessage());
            }
        }
    }

    private static void outputLog(int logType, String objTag, String msg) {
        if (mLogOutputEnable && isNull(objTag, msg)) {

            if (mLogOutputType == ANDROID_LOG) {
                outputAndroidLog(logType, objTag, msg);
            } else {
                outputSystemLog(msg);
            }
        }
    }

    private static void outputSystemLog(String msg) {
        System.out.println(msg);
    }

    /**
     * Prints through Throwable's own printStackTrace, whichever output type was chosen.
     */
    public static void printStackTrace(Throwable e) {

        if (mLogOutputEnable && null != e) {
            e.printStackTrace();
        }
    }

}
