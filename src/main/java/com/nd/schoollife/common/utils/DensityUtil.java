/*
 * Converts density-independent sizes to pixels with the display density and reads the screen width
 * in pixels; dipToPx, dpToPx and dip2px give the same result.
 */
package com.nd.schoollife.common.utils;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

public class DensityUtil {

    public DensityUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Adds 0.5 before the cast so positive values round to nearest: 3 dip at density 1.5 gives 4.5
     * + 0.5 = 5 px.
     */
    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static int dip2px(Context context, float dip) {
        return dipToPx(context, dip);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
