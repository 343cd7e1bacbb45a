/*
 * Converts density-independent pixels to whole pixels using the screen density, rounding to the
 * nearest pixel.
 */
package com.nd.module_collections.ui.utils;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

public final class DimensionUtils {

    private DimensionUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds up at half or more: 3 dp at density 1.5 is 4.5,
        // plus 0.5 is 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }
}
