/*
 * Shows Android toasts from a resource id or a string, either with a fixed long or short duration
 * or with a duration the caller passes in. The fixed-duration variants do nothing when the context
 * is null; the single-toast variants first turn a resource id into text, then show nothing when
 * that text is null or empty.
 */
package com.nd.sdf.activity.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;

/**
 * Toast工具类 处理Toast显示逻辑
 */

public final class ToastUtil {
    public static final String TAG = ToastUtil.class.getSimpleName();
    public static WeakReference<View> mToastCustomeView;

    private ToastUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 显示LongToast 可传递资源ID的message
     */
    public static void showLongToast(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 显示longToast
     */
    public static void showLongToast(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 显示ShortToast 可传递资源ID的message
     */
    public static void showShortToast(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示ShortToast
     */
    public static void showShortToast(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示SingleToast 可传递资源ID的message
     */
    public static void showSingleToast(Context context, int Islong, int resId) {
        // context.getString throws for a null context or an unknown id; the catch prints the stack
        // trace and no toast is shown.
        try {
            showSingleToast(context, Islong, context.getString(resId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 显示SingleToast
     */
    public static void showSingleToast(Context context, int Islong, String sb) {
        // Islong goes straight to Toast.makeText as the duration, so callers pass
        // Toast.LENGTH_SHORT or Toast.LENGTH_LONG here.
        if (!TextUtils.isEmpty(sb)) {
            Toast.makeText(context, sb, Islong).show();
        }
    }

}
