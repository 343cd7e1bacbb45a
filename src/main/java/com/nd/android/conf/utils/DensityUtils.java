/*
 * Converts density-independent pixels to whole pixels, rounding to nearest: at density 2.0, 10.3dp
 * gives 20.6 + 0.5 = 21.1, which is truncated to 21.
 */
package com.nd.android.conf.utils;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

public class DensityUtils {

    public DensityUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dip) {
        return dp2px(context, dip);
    }
}
