/*
 * Shows toasts with the application context from AppContextUtils. The int overloads turn a string
 * resource into text, the overloads without a Layout use SHORT, and every call ends in
 * show(String, Layout). Nothing is shown when the context or the text is null.
 */
package com.nd.sdp.star.starmodule.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * Toasts with the application context, from any thread.
 */
public final class ToastUtil {

    public enum Layout {
        SHORT, LONG
    }

    private ToastUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void show(int resId) {
        show(resId, Layout.SHORT);
    }

    public static void show(int resId, Layout layout) {
        Context context = AppContextUtils.getContext();
        if (context != null) {
            show(context.getString(resId), layout);
        }
    }

    public static void show(String text) {
        show(text, Layout.SHORT);
    }

    public static void show(final String text, final Layout layout) {
        final Context context = AppContextUtils.getContext();
        if (context == null || text == null) {
            return;
        }
        // Toasts need a looper thread, so the toast is posted to the main looper; that is what
        // lets background threads call show.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, layout == Layout.LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
    }
}
