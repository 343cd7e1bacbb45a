/*
 * Shows short toasts from a context without failing when the context or message is null.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.content.Context;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;

public class ToastUtil {

    public ToastUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The application context is passed, so the toast holds no reference to an Activity context. A
     * null message shows nothing.
     */
    public static void toast(Context context, String msg) {
        if (context != null && msg != null) {
            Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Toast resolves the resource id itself; an unknown id throws from makeText.
     */
    public static void toast(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
        }
    }
}
