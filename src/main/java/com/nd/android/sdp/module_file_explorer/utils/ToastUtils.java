/*
 * Shows short toasts from a resource id or a text, doing nothing when the context is null.
 */
package com.nd.android.sdp.module_file_explorer.utils;

import android.content.Context;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;

public class ToastUtils {

    public ToastUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void display(Context context, int resId) {
        if (context != null) {
            // Built on the application context rather than the one passed in, so the toast does
            // not keep that context referenced.
            Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
        }
    }

    public static void display(Context context, String text) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
    }
}
