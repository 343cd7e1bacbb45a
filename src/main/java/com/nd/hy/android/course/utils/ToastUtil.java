/*
 * Shows at most one toast at a time: while a toast is held, later calls only replace its text.
 * After a toast is shown, a delayed handler message clears the reference after 2000 ms for short
 * toasts or 3500 ms for long ones, so the next call makes a new toast.
 */
package com.nd.hy.android.course.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

public class ToastUtil {
    public static final int DURATION_SHORT = 2000;
    public static final int DURATION_LONG = 3500;

    public ToastUtil() {
    }

    private static Toast mToast;

    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mToast = null;
        }
    };

    public static void showSignToast(int resid) {
        showSignToast(AppContextUtil.getString(resid));
    }

    public static void showSignToast(CharSequence msg) {
        // Always uses the short duration, so the held toast is released after DURATION_SHORT.
        showSignToast(AppContextUtil.getContext(), msg, Toast.LENGTH_SHORT);
    }

    private static void showSignToast(Context context, CharSequence msg,
                                      int duration) {
        if (mToast == null) {
            mToast = Toast.makeText(context, msg, duration);
            mToast.show();
            mHandler.sendEmptyMessageDelayed(0, duration == Toast.LENGTH_SHORT ? DURATION_SHORT
                    : DURATION_LONG);
        } else {
            mToast.setText(msg);
        }

    }
}
