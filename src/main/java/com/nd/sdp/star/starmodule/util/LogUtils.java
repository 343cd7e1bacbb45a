/*
 * Wraps android.util.Log so that each message is prefixed with the class, method and line of the
 * code that logged it. Each public level method passes through showLog, which drops the message
 * unless its needPrint flag is set and both tag and message are non-empty. It then takes the
 * caller's frame from the current stack trace and hands it to doLog. doLog formats the frame with
 * getLogInfo and sends the result to the Log method for that level. Verbose and debug use
 * LOG_STATUS, which is false, so only info, warning and error are written.
 */
package com.nd.sdp.star.starmodule.util;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

public class LogUtils {

    /**
     * Controls only v and d; i, w and e always pass true as needPrint.
     */
    private static final boolean LOG_STATUS = false;
    private static final String SEPARATOR = ",";

    public LogUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static boolean IsNotNullOrEmpty(String text) {
        return text != null && !text.isEmpty();
    }

    public static void d(String tag, String msg) {
        showLog(LOG_LEVEL.D, tag, msg, LOG_STATUS);
    }

    private static void doLog(LOG_LEVEL level, String tag, String msg, StackTraceElement caller) {
        switch (level) {
            case V:
                Log.v(tag, getLogInfo(caller) + msg);
                break;
            case D:
                Log.d(tag, getLogInfo(caller) + msg);
                break;
            case I:
                Log.i(tag, getLogInfo(caller) + msg);
                break;
            case W:
                Log.w(tag, getLogInfo(caller) + msg);
                break;
            case E:
                Log.e(tag, getLogInfo(caller) + msg);
                break;
            default:
                break;
        }
    }

    public static void e(String tag, String msg) {
        showLog(LOG_LEVEL.E, tag, msg, true);
    }

    private static String getLogInfo(StackTraceElement caller) {
        StringBuilder generatedTag = new StringBuilder();
        String callerFileName = caller.getFileName();
        String callerClassName = caller.getClassName();
        String callerMethodName = caller.getMethodName();
        int lineNumber = caller.getLineNumber();

        generatedTag.append("[ ");
        generatedTag.append("class=").append(callerClassName).append(SEPARATOR);
        generatedTag.append("method=").append(callerMethodName).append(SEPARATOR);
        generatedTag.append("line=").append(lineNumber);

        generatedTag.append(" ]");

        generatedTag.append(" ");

        return generatedTag.toString();
    }

    public static void i(String tag, String msg) {
        showLog(LOG_LEVEL.I, tag, msg, true);
    }

    private static boolean paramsIsValid(String tag, String msg) {
        return IsNotNullOrEmpty(tag) && IsNotNullOrEmpty(msg);
    }

    public static void printJson(Object object){
    }


    private static void showLog(LOG_LEVEL level, String tag, String msg, boolean needPrint) {
        if (needPrint) {
            try {
                // A null or empty tag or message logs a fixed warning instead of the caller's
                // text.
                if (paramsIsValid(tag, msg)) {
                    StackTraceElement[] call = Thread.currentThread().getStackTrace(); // get trace info
                    // The fixed index counts frames from the stack-trace call up through showLog
                    // and the public level method. Adding or removing a wrapper layer therefore
                    // shifts which frame is reported as the caller.
                    StackTraceElement caller = call[4];
                    doLog(level, tag, msg, caller);
                } else {
                    Log.w("TAG_PARAM_NULL_OR_EMPTY", "log parameters is error!");
                }
            } catch (Exception ex) {
                Log.e("TAG_ERROR", ex.getMessage());
            }
        }

    }

    public static void v(String tag, String msg) {
        showLog(LOG_LEVEL.V, tag, msg, LOG_STATUS);
    }

    public static void w(String tag, String msg) {
        showLog(LOG_LEVEL.W, tag, msg, true);
    }

    enum LOG_LEVEL {
        V, D, I, W, E;

        LOG_LEVEL() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
