/*
 * View helpers for the drag tip: converting dip to pixels with the device's display metrics, and
 * measuring the status bar.
 */
package com.nd.android.draggabletip;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

public final class Utils {
    private Utils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static float dip2Dimension(float value, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /** Height of the status bar above the window that holds v. */
    public static int getStatusBarHeight(View v) {
        if (v == null) {
            return 0;
        }
        // The visible display frame starts below the status bar, so its top equals the bar's
        // height when the window begins at the top of the screen.
        Rect frame = new Rect();
        v.getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }
}
