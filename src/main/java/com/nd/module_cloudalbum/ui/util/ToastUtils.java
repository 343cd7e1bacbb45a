/*
 * Shows short toasts through ToastUtils2 from a string or a string resource, with a given context
 * or, for the id-only form, the application context; a null context or empty text shows nothing.
 */
package com.nd.module_cloudalbum.ui.util;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Toasts of the business album pages.
 */
public class ToastUtils {

    public ToastUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void show(Context context, String message) {
        ToastUtils2.showToast(context, message);
    }

    public static void show(Context context, int resId) {
        ToastUtils2.showToast(context, resId);
    }

    public static void show(int resId) {
        ToastUtils2.showToast(resId);
    }
}
