/*
 * Shows short toasts from a message or a string resource. On the main thread it shows them
 * directly; from any other thread it posts them to a shared main-looper Handler. The resource
 * forms resolve the text first and funnel into showToast(Context, String), and the remaining
 * methods are aliases, so that method holds every check.
 */
package com.nd.module_cloudalbum.ui.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * Short toasts of the album pages; callable from any thread (off the main thread the toast is
 * posted to it).
 */
public class ToastUtils2 {
    /**
     * Created lazily under the class lock the first time a toast comes from a background thread,
     * then reused.
     */
    private static Handler mainHandler;

    public ToastUtils2() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void showToast(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // The application context is preferred, falling back to the given context when
        // getApplicationContext returns null.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final String text = message;
        // On the main thread the toast shows at once; elsewhere it is posted to the main looper,
        // since a toast needs a looper thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
            return;
        }
        synchronized (ToastUtils2.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showToast(Context context, int resId) {
        if (context != null) {
            showToast(context, context.getString(resId));
        }
    }

    /**
     * With the application context.
     */
    public static void showToast(int resId) {
        showToast(AppFactory.instance().getApplicationContext(), resId);
    }

    public static void show(Context context, String message) {
        showToast(context, message);
    }

    public static void show(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showToastRes(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showResource(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showMessage(Context context, String message) {
        showToast(context, message);
    }
}
