/*
 * Wraps android.util.Log so that each d, e, i, v and w message is prefixed with the caller's
 * thread, file, line and method. It can also append timestamped lines to a per-day file. Before
 * logging, each of those methods asks the shared instance for the caller description. As a side
 * effect, getFunctionName stores the caller's class name in the static sTag, so a call with an
 * empty tag is logged under the class that called it. The shorter overloads all funnel into the
 * three-argument form of their level, which picks the Log call with or without a Throwable.
 * writeLogToFile builds the line, resolves the file through getLogFileToWrite and appends to it.
 */
package com.nd.sdf.activityui.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ActLog {

    /**
     * These mirror the priority values of android.util.Log, from Log.VERBOSE as 2 to Log.ASSERT as
     * 7, so they can be passed straight to println or isLoggable.
     */
    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;
    public static final int ASSERT = 7;

    /**
     * Fallback tag for empty tags, but not a fixed value: every getFunctionName call that finds a
     * caller frame overwrites it with that caller's class name.
     */
    public static String sTag = "";
    /** 打印级别 */
    private static final int mLogLevel = VERBOSE;
    /** 日志打印开关，默认开启 */
    private static final boolean mLogFlag = true;
    /**
     * Created lazily by getInstance on the first logging call; getFunctionName uses it to
     * recognise and skip this class's own stack frames.
     */
    private static ActLog mInstance = null;

    public ActLog () {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The single argument is the message and the tag is null, so the caller's class name becomes
     * the tag.
     */
    public static void d (String msg) {
        d(null, msg);
    }

    /**
     * @see Log#d(String, String)
     * @param tag
     * @param msg
     */
    public static void d (String tag, String msg) {
        d(tag, msg, null);
    }

    /**
     * Although named tag, the single argument is passed on as the message, with a null tag.
     */
    public static void e (String tag) {
        e(null, tag);
    }

    /**
     * @see Log#d(String, String, Throwable)
     * @param tag
     * @param msg
     * @param tr
     */
    public static void d (String tag, String msg, Throwable tr) {
        // This lookup must run before the tag check below, because getFunctionName is what
        // refreshes sTag to the caller's class. The result looks like "[ main:
        // MainActivity.java:42 onCreate ] - msg".
        String functionName = getInstance().getFunctionName();
        if (functionName != null) {
            msg = new StringBuilder(functionName).append(" - ").append(msg).toString();
        }

        // A null or "" tag falls back to sTag. That holds the caller's class when a frame was
        // found, otherwise whatever the last lookup stored.
        if (TextUtils.isEmpty(tag)) {
            tag = sTag;
        }

        // With a Throwable, Log.d also writes its stack trace; a null Throwable selects the
        // two-argument call.
        if (tr == null) {
            Log.d(tag, msg);
        }
        else {
            Log.d(tag, msg, tr);
        }
    }

    /**
     * @see Log#e(String, String)
     * @param tag
     * @param msg
     */
    public static void e (String tag, String msg) {
        e(tag, msg, null);
    }

    public static void e (String tag, String msg, Throwable tr) {
        // Same flow as d: the prefix lookup runs first so that sTag is current when the tag is
        // empty.
        String functionName = getInstance().getFunctionName();
        if (functionName != null) {
            msg = new StringBuilder(functionName).append(" - ").append(msg).toString();
        }

        if (TextUtils.isEmpty(tag)) {
            tag = sTag;
        }

        if (tr == null) {
            Log.e(tag, msg);
        }
        else {
            Log.e(tag, msg, tr);
        }
    }

    /**
     * Walks the current stack from the top and describes the first frame that is not native, not
     * in Thread (the getStackTrace frame itself) and not in ActLog; that frame is the code that
     * called the logger. It also stores that frame's class in sTag. If every frame is skipped, it
     * returns null and leaves sTag unchanged, so the message is logged without a prefix.
     */
    private String getFunctionName () {
        StackTraceElement[] sts = Thread.currentThread().getStackTrace();

        if (sts == null) {
            return null;
        }

        for (StackTraceElement st : sts) {
            if (st.isNativeMethod()) {
                continue;
            }

            if (st.getClassName().equals(Thread.class.getName())) {
                continue;
            }

            // this.getClass() is ActLog, so every frame inside the logger, including the chained
            // overloads, is skipped.
            if (st.getClassName().equals(this.getClass().getName())) {
                continue;
            }

            sTag = st.getClassName();
            return "[ " + Thread.currentThread().getName() + ": " + st.getFileName() + ":" + st.getLineNumber() + " "
                    + st.getMethodName() + " ]";
        }

        return null;
    }

    /**
     * Creates the instance on first use, without locking.
     */
    private static ActLog getInstance () {
        if (mInstance == null) {
            mInstance = new ActLog();
        }

        return mInstance;
    }

    /**
     * Resolves the day's log file, named yyyy-MM-dd.log inside a Log directory under the cache
     * root. It prefers the SD card cache directory and falls back to internal cache storage when
     * that is null or empty. It returns null when both are empty or when creating the file throws.
     */
    private static File getLogFileToWrite (Context context, Calendar calendar) {
        String fileName;
        File logFile = null;

        fileName = new StringBuilder(new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime())).append(".log")
                .toString();

        // try to use sdcard cache dir first
        String root = SdCardUtils.getSDCardCacheDir(context);
        // A null root becomes "", so the single length check below handles null and empty roots
        // alike.
        StringBuilder sb = new StringBuilder(root == null ? "" : root);

        if (sb.length() == 0) {
            sb.append(SdCardUtils.getInternalStoreCacheDir(context));
        }

        if (sb.length() == 0) {
            return null;
        }

        // "Log" and a separator are appended directly to the root text, with no separator inserted
        // before them.
        sb.append("Log").append(File.separator);
        String dirPath = sb.toString();
        File dir = new File(dirPath);

        // Creates the directory chain when it is absent. An existing file is reused, and the
        // caller appends to it.
        if (!dir.exists()) {
            dir.mkdirs();
        }

        logFile = new File(dirPath + fileName);

        // Only a new file is created here. An IOException makes the method return null, and
        // writeLogToFile then skips the write.
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            }
            catch (IOException e) {
                logFile = null;
            }
        }

        return logFile;
    }

    /**
     * @see Log#getStackTraceString(Throwable)
     * @param tr
     * @return
     */
    public static String getStackTraceString (Throwable tr) {
        return Log.getStackTraceString(tr);
    }

    public static void i (String tag) {
        i(null, tag);
    }

    /**
     * @see Log#i(String, String)
     * @param tag
     * @param msg
     */
    public static void i (String tag, String msg) {
        i(tag, msg, null);
    }

    public static void w (String tag) {
        w(null, tag);
    }

    /**
     * @see Log#i(String, String, Throwable)
     * @param tag
     * @param msg
     * @param tr
     */
    public static void i (String tag, String msg, Throwable tr) {
        String functionName = getInstance().getFunctionName();
        if (functionName != null) {
            msg = new StringBuilder(functionName).append(" - ").append(msg).toString();
        }

        if (TextUtils.isEmpty(tag)) {
            tag = sTag;
        }

        if (tr == null) {
            Log.i(tag, msg);
        }
        else {
            Log.i(tag, msg, tr);
        }
    }

    /**
     * @see Log#isLoggable(String, int)
     * @param tag
     * @param level
     * @return
     */
    public static boolean isLoggable (String tag, int level) {
        return Log.isLoggable(tag, level);
    }

    /**
     * @see Log#println(int, String, String)
     * @param priority
     * @param tag
     * @param msg
     * @return
     */
    public static int println (int priority, String tag, String msg) {
        return Log.println(priority, tag, msg);
    }

    public static void v (String tag) {
        v(null, tag);
    }

    /**
     * @see Log#v(String, String)
     * @param tag
     * @param msg
     */
    public static void v (String tag, String msg) {
        v(tag, msg, null);
    }

    /**
     * @see Log#v(String, String, Throwable)
     * @param tag
     * @param msg
     * @param tr
     */
    public static void v (String tag, String msg, Throwable tr) {
        String functionName = getInstance().getFunctionName();
        if (functionName != null) {
            msg = new StringBuilder(functionName).append(" - ").append(msg).toString();
        }

        if (TextUtils.isEmpty(tag)) {
            tag = sTag;
        }

        if (tr == null) {
            Log.v(tag, msg);
        }
        else {
            Log.v(tag, msg, tr);
        }
    }

    public static void w (String tag, String msg) {
        w(tag, msg, null);
    }

    /**
     * @see Log#w(String, String, Throwable)
     * @param tag
     * @param msg
     * @param tr
     */
    public static void w (String tag, String msg, Throwable tr) {
        String functionName = getInstance().getFunctionName();
        if (functionName != null) {
            msg = new StringBuilder(functionName).append(" - ").append(msg).toString();
        }

        if (TextUtils.isEmpty(tag)) {
            tag = sTag;
        }

        if (tr == null) {
            Log.w(tag, msg);
        }
        else {
            Log.w(tag, msg, tr);
        }
    }

    public static void writeLog (Context context, int level, String msg) {
    }

    /**
     * Write a string to file
     *
     * @param context
     * @param msg
     */
    public static void writeLogToFile (Context context, String msg) {
        // Everything is wrapped so that no failure in formatting, path lookup or writing reaches
        // the caller; errors are only printed.
        try {
            // One Calendar supplies both the time stamp and the file's date, so each line lands in
            // the file of the same day its stamp shows.
            Calendar calendar = Calendar.getInstance();
            String time = "[" + new SimpleDateFormat("HH:mm:ss").format(calendar.getTime()) + "]";

            String functionName = getInstance().getFunctionName();
            // With a caller frame the line is like "[12:30:05][ main: Foo.java:42 bar ] - msg";
            // without one it is "[12:30:05]msg".
            if (!TextUtils.isEmpty(functionName)) {
                msg = new StringBuilder(time).append(functionName).append(" - ").append(msg).toString();
            }
            else {
                msg = new StringBuilder(time).append(msg).toString();
            }

            // Lines are terminated with CRLF, and a message that already ends in CRLF does not get
            // a second one.
            if (!msg.endsWith("\r\n")) {
                msg += "\r\n";
            }

            File logFile = getLogFileToWrite(context, calendar);

            if (logFile == null) {
                return;
            }

            FileOutputStream fos = null;

            try {
                // true opens in append mode so earlier lines of the day are kept; getBytes encodes
                // with the platform default charset.
                fos = new FileOutputStream(logFile, true);
                fos.write(msg.getBytes());
            }
            catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            finally {
                // Closing in finally releases the file handle whether or not the write succeeded.
                if (fos != null) {
                    try {
                        fos.close();
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }
                    fos = null;
                }
            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
