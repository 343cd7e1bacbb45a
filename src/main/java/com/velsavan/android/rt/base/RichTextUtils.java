/*
 * Converts dp to pixels by the screen density, rounding to the nearest: 10 dp at density 1.5 gives
 * 15 px.
 */
package com.velsavan.android.rt.base;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

public final class RichTextUtils {
    private RichTextUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
