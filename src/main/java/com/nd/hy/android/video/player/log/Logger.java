/*
 * Writes a throwable's full stack trace as a single error-level Logcat entry under the VideoPlayer
 * tag.
 */
package com.nd.hy.android.video.player.log;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

public class Logger {
    private static final String TAG = "VideoPlayer";

    public Logger() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void printStackTrace(Throwable throwable) {
        Log.e(TAG, Log.getStackTraceString(throwable));
    }
}
