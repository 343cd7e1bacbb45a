/*
 * Reads the display metrics of a context's resources to give screen width and height in pixels and
 * to turn dp into pixels.
 */
package com.nd.sdf.activityui.ui.utils;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Screen sizes and dp conversion.
 */
public final class ScreenUtil {

    private ScreenUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static int dip2px(Context context, float dp) {
        // Rounds to the nearest pixel: at density 2.0, 10.3 dp gives 20.6 + 0.5 = 21.1, cast to 21
        // px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
