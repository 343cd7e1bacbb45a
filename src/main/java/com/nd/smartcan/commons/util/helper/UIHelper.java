package com.nd.smartcan.commons.util.helper;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Unit conversions for views.
 */
public final class UIHelper {
    private UIHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2sp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
