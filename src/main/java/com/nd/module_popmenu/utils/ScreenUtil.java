package com.nd.module_popmenu.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Screen size and dp conversion helpers of the pop menu.
 */
public final class ScreenUtil {
    private ScreenUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /** Fills the smallest and largest current display sizes; false when the display can't tell. */
    public static boolean getScreenCurrentSizeRange(Display display, Point minPoint, Point maxPoint) {
        if (display == null || minPoint == null || maxPoint == null) {
            return false;
        }
        display.getCurrentSizeRange(minPoint, maxPoint);
        return maxPoint.x > 0 && maxPoint.y > 0;
    }
}
