package com.nd.android.backpacksystem.download;

import com.nd.sdp.imapp.fix.Hack;

import java.net.HttpURLConnection;

/**
 * Reads what HttpURLConnection does not give directly.
 */
final class HttpHelper {

    private HttpHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The Content-Length header as a long (getContentLength is an int and gives -1 above 2 GB);
     * -1 when it is missing or not a number.
     */
    static long getContentLength(HttpURLConnection conn) {
        String value = conn.getHeaderField("Content-Length");
        if (value == null) {
            return -1L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1L;
        }
    }
}
