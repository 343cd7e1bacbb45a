/*
 * Holds static stream helpers: closeSilently closes any Closeable and swallows the failure, and
 * readAndCloseStream drains a stream in 32 KB reads before closing it.
 */
package com.nd.smartcan.datatransfer.utils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public final class IoUtils {

    private static final int BUFFER_SIZE = 32 * 1024;

    private IoUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void closeSilently(Closeable closeable) {
        if (closeable != null) {
            // Any Exception from close is dropped, so a caller's finally block is not cut short by
            // a second failure.
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    /** Reads a stream to its end (so the connection can be reused) and closes it. */
    public static void readAndCloseStream(InputStream is) {
        if (is == null) {
            return;
        }
        byte[] bytes = new byte[BUFFER_SIZE];
        try {
            // A read error ends the draining early; the stream is still closed in finally.
            while (is.read(bytes, 0, BUFFER_SIZE) != -1) {
            }
        } catch (IOException ignored) {
        } finally {
            closeSilently(is);
        }
    }
}
