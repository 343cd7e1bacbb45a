/*
 * Shows short toasts from either a string resource or a literal message.
 */
package com.nd.im.module_tm.ui.util;

import android.content.Context;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;

public final class ToastUtils2 {

    private ToastUtils2() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void showToast(Context context, int resId) {
        // Both overloads show the toast right away with Toast.LENGTH_SHORT and keep no reference
        // to it.
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
