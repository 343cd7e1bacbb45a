/*
 * Converts density-independent pixels to device pixels.
 */
package com.nd.hy.ele.android.search.util;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

public class DimensUtils {

    public DimensUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Multiplies by the screen density and rounds to the nearest pixel: at density 1.5, 10 dip
     * gives 15, and 3 dip gives 4.5, which rounds to 5.
     */
    public static int dip2px(Context context, float dip) {
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }
}
