/*
 * Converts a density-independent length to whole pixels using the display density, rounding to the
 * nearest pixel.
 */
package com.nd.sdf.activityui.utils;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

public class DimenUtil {
    public DimenUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive values: density 2.0 and 10.3 dp give 20.6 +
        // 0.5 = 21.1, which becomes 21.
        return (int)(dpValue * scale + 0.5F);
    }
}
