package com.nd.module_cloudalbum.ui.util;

import android.support.annotation.StringRes;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The message to show for a failed call; see ErrorMessages.
 */
public class ErrorMessageUtils {

    public ErrorMessageUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getErrorMessageOrDefault(Throwable e, @StringRes int defaultResId) {
        return ErrorMessages.getErrorMessageOrDefault(e, defaultResId);
    }
}
