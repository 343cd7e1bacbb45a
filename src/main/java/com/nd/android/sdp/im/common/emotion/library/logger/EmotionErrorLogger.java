/*
 * Forwards error messages to one statically set ErrorLogger. A message is dropped while no logger
 * is set or when it is null or empty.
 */
package com.nd.android.sdp.im.common.emotion.library.logger;

import android.text.TextUtils;

public class EmotionErrorLogger {
    private static ErrorLogger mErrorLogger;

    public interface ErrorLogger {
        void log(String tag, String msg);
    }

    public static void log(String tag, String msg) {
        if (mErrorLogger != null && !TextUtils.isEmpty(msg)) {
            mErrorLogger.log(tag, msg);
        }
    }

    public static void  setErrorLogger(ErrorLogger logger) {
        mErrorLogger = logger;
    }
}
