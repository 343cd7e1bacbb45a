/*
 * Writes debug and warning messages to the Android log under the tag DataTransfer.
 */
package com.nd.smartcan.datatransfer.utils;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

/** Log of the data transfer module; messages are String.format patterns. */
public final class L {

    private static final String TAG = "DataTransfer";

    private L() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void d(String message, Object... args) {
        // Without args the message is logged as is, so a literal % is harmless; with args a bad
        // pattern makes String.format throw.
        Log.d(TAG, args.length > 0 ? String.format(message, args) : message);
    }

    public static void w(String message, Object... args) {
        Log.w(TAG, args.length > 0 ? String.format(message, args) : message);
    }
}
