/*
 * Converts dp to pixels and reads the screen width in pixels.
 */
package com.nd.hy.android.share.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.nd.sdp.imapp.fix.Hack;

public class DimensUtils {

    public DimensUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static int dip2px(Context context, float dip) {
        // Rounds to the nearest pixel. For example, 10 dp at density 1.5 gives 15, and 0.5 dp at
        // 1.5 gives 0.75, which rounds to 1.
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Fills a fresh metrics object from the default display that the activity's window manager
        // reports.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
