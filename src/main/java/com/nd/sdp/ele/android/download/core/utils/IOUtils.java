/*
 * Closes any Closeable and discards whatever it throws, so cleanup in finally blocks cannot fail.
 */
package com.nd.sdp.ele.android.download.core.utils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Closeable;

public class IOUtils {

    public IOUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void silentlyClose(Closeable closeable) {
        // Null is accepted, so callers can pass a stream that was never opened.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
