/*
 * Converts dp to pixels with the display density and reads the screen width in pixels.
 */
package com.nd.module_cloudalbum.ui.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Screen size and dp conversion.
 */
public class DisplayUtils {

    public DisplayUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel; for example,
        // 10.5dp at density 1.5 is 15.75, plus 0.5 gives 16.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }
}
