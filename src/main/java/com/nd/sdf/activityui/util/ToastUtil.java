/*
 * Static helpers that show toasts, either as plain toasts or with a custom centred layout that is
 * inflated once and reused while it stays reachable. Most variants use the application context and
 * skip a null context. The exception variant prefers the exception's message and falls back to a
 * string resource.
 */
package com.nd.sdf.activityui.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.sdf.activityui.R;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;

/**
 * Toast工具类
 */
final public class ToastUtil {
    public static final String TAG = ToastUtil.class.getSimpleName();
    /**
     * Weakly held so the cached toast layout can be garbage collected; initToastLayout inflates a
     * new one when the reference is empty or cleared.
     */
    public static WeakReference<View> mToastCustomeView;

    private ToastUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void clearSingToast(){

    }

    private static Toast initToastLayout(Context context, String msg){
        // Reuses the cached layout when it is still alive, so consecutive custom toasts share one
        // view and setting the text changes any toast already showing it.
        View toastRoot = ((mToastCustomeView != null) ? mToastCustomeView.get() : null);
        if(toastRoot == null){
            // Inflated from the application context with no parent, so the cached view does not
            // hold on to an activity.
            toastRoot = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.act_toast_layout, null);
            mToastCustomeView = new WeakReference<>(toastRoot);
        }

        ((TextView)toastRoot.findViewById(R.id.tv_toast)).setText(msg);
        // A new Toast is built on every call; only the content view is shared between toasts.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(toastRoot);

        return toast;
    }

    public static void show(Context context, Exception e, Integer i) {
        // Null, empty or whitespace-only messages fall back to the resource id; if that id is also
        // null, nothing is shown.
        if (e == null || e.getMessage() == null || e.getMessage().trim().length() <= 0) {
            if (i != null) {
                showShortToast(context, i);
            }
        } else {
            showShortToast(context, e.getMessage());
        }
    }

    public static void showLongToast(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
        }
    }

    public static void showLongToast(Context context, int msg) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
        }
    }

    public static void showLongToast4Debug(Context context, String msg) {
        if (context != null) {
            // Unlike the other variants, this one uses the given context directly instead of its
            // application context.
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    }


    public static void showShortToast(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }


    public static void showShortToast(Context context, int msg) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Null or empty text is skipped; the context is not null-checked here, and duration is passed
     * straight to Toast.
     */
    public static void showSingleToast(Context context, int duration, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, duration).show();
        }
    }

    public static void showSingleToast(Context context, int duration, int msgId) {
        // Any exception from the resource lookup or from showing the toast is printed and
        // swallowed, so a bad id never reaches the caller.
        try {
            String msg = context.getString(msgId);
            showSingleToast(context, duration, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing for a null context; the gravity offsets are both zero, so the toast sits
     * exactly at the given gravity.
     */
    private static void showCustomeToast(Context context, String msg, int duration, int gravity){
        if(context != null){
            Toast toast = initToastLayout(context, msg);
            toast.setGravity(gravity, 0, 0);
            toast.setDuration(duration);
            toast.show();
        }
    }

    public static void showShortCustomToast(Context context, String msg)
    {
        showCustomeToast(context, msg, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    public static void showLongCustomToast(Context context, String msg)
    {
        showCustomeToast(context, msg, Toast.LENGTH_LONG, Gravity.CENTER);
    }
}
