package com.nd.sdp.android.module.fine.util;

import android.content.Context;
import android.os.Build;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Whether the UI is laid out right to left (Arabic and the like).
 */
public class LayoutDirectionUtil {

    public LayoutDirectionUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isRtl(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
