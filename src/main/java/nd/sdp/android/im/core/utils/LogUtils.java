/*
 * Static logging front for the SDK. Each level method funnels into print, which sends the line to
 * the logger set through setCustomLogger if there is one, and to Android's Log otherwise. That
 * logger is one static field shared by all callers, and passing null to setCustomLogger goes back
 * to Android's Log.
 */
package nd.sdp.android.im.core.utils;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

public class LogUtils {
    private static final String TAG = "IMSDK";
    private static ICustomLogger sLogger;

    /** Receives the SDK's log lines when set. */
    public interface ICustomLogger {
        void log(int priority, String tag, String msg);
    }

    public LogUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void setCustomLogger(ICustomLogger logger) {
        sLogger = logger;
    }

    public static void d(String tag, String msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void i(String msg) {
        print(Log.INFO, TAG, msg);
    }

    public static void e(String tag, String msg) {
        print(Log.ERROR, tag, msg);
    }

    public static void e(String tag, Exception e) {
        // The exception is logged as its full stack trace text, causes included.
        print(Log.ERROR, tag, Log.getStackTraceString(e));
    }

    /** Logs the message with up to depth frames of the caller's stack. */
    public static void printInvokeStack(String msg, int depth) {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        StringBuilder sb = new StringBuilder(msg);
        // Frames below index 3 are skipped, and at most depth frames follow; for example depth 2
        // adds stack[3] and stack[4], while depth 0 or less adds none.
        for (int i = 3; i < stack.length && i < depth + 3; i++) {
            sb.append("\n  at ").append(stack[i]);
        }
        print(Log.DEBUG, TAG, sb.toString());
    }

    private static void print(int priority, String tag, String msg) {
        if (sLogger != null) {
            sLogger.log(priority, tag, msg);
        } else {
            // String.valueOf turns a null message into "null" before it reaches Log.println.
            Log.println(priority, tag, String.valueOf(msg));
        }
    }
}
