/*
 * Converts density-independent pixels to whole pixels for a context's screen.
 */
package com.nd.hy.ele.common.widget.util;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

public class ViewUtil {

    public ViewUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static int dpToPx(Context context, float dp) {
        // Scales by the display density and rounds: 10 dp at density 1.5 gives 15 px, and 3 dp
        // gives 4.5, rounded to 5.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
