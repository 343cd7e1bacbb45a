/*
 * Static helpers that turn dp into pixels, read the screen width in pixels, and derive a height
 * from a width at a given aspect ratio.
 */
package com.nd.sdp.android.module.fine.util;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

public class DimensUtils {

    public DimensUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3dp at density 1.5 is 4.5,
        // plus 0.5 gives 5.0, which casts to 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The height for the width at the ratio width:height, e.g. 5:2.
     */
    public static int getScaleHight(int ratioWidth, int ratioHeight, int width) {
        // Multiplies before dividing to lose less to integer division: 5:2 at width 1080 gives
        // 2160 / 5 = 432; a ratioWidth of 0 throws ArithmeticException.
        return width * ratioHeight / ratioWidth;
    }
}
