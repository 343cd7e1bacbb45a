/*
 * Shows short toasts from text or a string resource; the other names are aliases that end in the
 * two show overloads, and a null context shows nothing.
 */
package com.nd.schoollife.common.utils;

import android.content.Context;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Short toasts of a text or a string resource.
 */
public class ToastUtil2 {

    public ToastUtil2() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A null context is ignored rather than passed to Toast.
     */
    public static void show(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The resource is resolved to text here and handed to the text overload; the context check
     * comes first because getString needs it.
     */
    public static void show(Context context, int resId) {
        if (context != null) {
            show(context, context.getString(resId));
        }
    }

    /**
     * Text aliases: each passes straight to show(Context, String).
     */
    public static void showToast(Context context, String text) {
        show(context, text);
    }

    public static void showMessage(Context context, String text) {
        show(context, text);
    }

    public static void showText(Context context, String text) {
        show(context, text);
    }

    public static void showTextToast(Context context, String text) {
        show(context, text);
    }

    public static void showSuccess(Context context, String text) {
        show(context, text);
    }

    /**
     * Resource aliases: each passes straight to show(Context, int).
     */
    public static void showResToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showResource(Context context, int resId) {
        show(context, resId);
    }

    public static void showToastRes(Context context, int resId) {
        show(context, resId);
    }
}
