package com.nd.module_cloudalbum.ui.util;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Shows a text the list cannot show in full, such as a long album title.
 */
public class TextDisplayUtils {

    public TextDisplayUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void show(Context context, String text) {
        ToastUtils2.showToast(context, text);
    }
}
