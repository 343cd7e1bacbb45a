/*
 * Static shortcuts for showing a toast from a string resource or from text, defaulting to the
 * short duration; the resource overload resolves the string through the given context, and every
 * path ends in Toast.makeText(...).show().
 */
package com.nd.hy.android.problem.util.ui;

import android.content.Context;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 消息提示框工具类
 *
 */
public class ToastUtil {
    public ToastUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void toast(Context context, int resId) {
        toast(context, context.getString(resId));
    }

    public static void toast(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void toast(Context context, CharSequence text, int duration) {
        // duration goes straight to makeText, so it is expected to be Toast.LENGTH_SHORT or
        // Toast.LENGTH_LONG.
        Toast.makeText(context, text, duration).show();
    }
}
