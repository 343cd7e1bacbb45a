/*
 * Static helper that reads the screen width in pixels from the display metrics of a Context's
 * resources. The Context must not be null.
 */
package com.nd.hy.android.course.utils;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

public class DimensUtil {

    public DimensUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Width of the screen in pixels. */
    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
