package com.nd.module_im.common.utils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Locale;

/**
 * Small formatting helpers of the chat screens.
 */
public final class Util {

    private Util() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @return the byte count as text with one unit: B, KB, MB or GB (one decimal above bytes)
     */
    public static String getSize(long bytes) {
        if (bytes < 0) {
            bytes = 0;
        }
        if (bytes < 1024) {
            return bytes + "B";
        }
        double value = bytes / 1024.0;
        if (value < 1024) {
            return String.format(Locale.US, "%.1fKB", value);
        }
        value /= 1024.0;
        if (value < 1024) {
            return String.format(Locale.US, "%.1fMB", value);
        }
        return String.format(Locale.US, "%.1fGB", value / 1024.0);
    }
}
