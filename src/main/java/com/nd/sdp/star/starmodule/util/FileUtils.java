package com.nd.sdp.star.starmodule.util;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Closeable;
import java.io.File;

/**
 * File helpers.
 */
public final class FileUtils {

    private FileUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Closes quietly; null is ignored.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
