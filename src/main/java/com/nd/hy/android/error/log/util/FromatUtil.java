/*
 * Returns the text after the last dot of a URL, so "a/b.mp4" gives "mp4"; null or empty input
 * gives "", and input without a dot comes back whole.
 */
package com.nd.hy.android.error.log.util;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

public class FromatUtil {

    public FromatUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getFormat(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            int index = url.lastIndexOf(".");
            return url.substring(index + 1);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
