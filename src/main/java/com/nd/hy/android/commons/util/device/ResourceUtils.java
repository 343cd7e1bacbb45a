/*
 * Converts dp to pixels by the display density, rounded: at density 1.5, 10dp gives 15 and 3dp
 * gives 5.
 */
package com.nd.hy.android.commons.util.device;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

public class ResourceUtils {

    public ResourceUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
