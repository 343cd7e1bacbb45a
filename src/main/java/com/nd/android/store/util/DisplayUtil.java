/*
 * Converts density-independent pixels to screen pixels and reads the screen height, both from the
 * context's display metrics.
 */
package com.nd.android.store.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Screen size and dp conversions.
 */
public class DisplayUtil {

    public DisplayUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel. For example, 3dp
        // at density 1.5 gives 4.5 + 0.5 = 5, where truncation alone would give 4.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
