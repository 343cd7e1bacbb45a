/*
 * Shows a message as a short toast through ToastUtils2, which ignores a null context or an empty
 * message.
 */
package com.nd.module_cloudalbum.ui.util;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Toasts of the group member lists.
 */
public class ToastUtil {

    public ToastUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void show(Context context, String message) {
        ToastUtils2.showToast(context, message);
    }
}
