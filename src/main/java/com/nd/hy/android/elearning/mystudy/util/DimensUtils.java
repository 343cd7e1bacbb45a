/*
 * Converts dip values to pixels for the current display density.
 */
package com.nd.hy.android.elearning.mystudy.util;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

public class DimensUtils {

    public DimensUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before truncating rounds to nearest: 3 dip at density 1.5 is 4.5, giving 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
