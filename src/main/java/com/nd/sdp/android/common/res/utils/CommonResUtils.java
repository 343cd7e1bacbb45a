package com.nd.sdp.android.common.res.utils;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

public final class CommonResUtils {
    private CommonResUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** The dimension resource in dp (pixels divided by the screen density). */
    public static float getDimenDipValue(Context context, int dimenResId) {
        return context.getResources().getDimension(dimenResId) / context.getResources().getDisplayMetrics().density;
    }
}
