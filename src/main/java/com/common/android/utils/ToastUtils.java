/*
 * Shows a short toast from a string resource id or from plain text.
 */
package com.common.android.utils;

import android.content.Context;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;

public class ToastUtils {

    public ToastUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Toast.makeText needs a thread with a Looper, so call both overloads from the main thread.
     */
    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
