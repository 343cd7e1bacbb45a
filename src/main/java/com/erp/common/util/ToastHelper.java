/*
 * Shows a toast of the given text for the short or the long system duration.
 */
package com.erp.common.util;

import android.content.Context;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;

public class ToastHelper {

    public ToastHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Call both methods from a thread with a Looper, normally the main thread.
     */
    public static void displayToastShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void displayToastLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
