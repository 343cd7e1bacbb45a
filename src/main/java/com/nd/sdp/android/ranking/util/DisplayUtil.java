/*
 * Converts density-independent pixels to pixels for the current screen.
 */
package com.nd.sdp.android.ranking.util;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

public class DisplayUtil {

    public DisplayUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dip at density 1.5 gives 4.5
        // + 0.5 = 5.0, so 5 rather than 4.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
