/*
 * Static dp-to-pixel conversion and screen size queries, all read from the Context's display
 * metrics.
 */
package com.nd.hy.android.e.exam.center.main.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 尺寸换算
 */
public class DimensUtils {

    public DimensUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive results to the nearest pixel. For example,
        // 3dp at density 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5. Negative values truncate
        // toward zero.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getWindowHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
