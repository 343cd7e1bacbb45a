/*
 * Shows one toast at a time. The first call creates and shows a toast and schedules a handler
 * message that clears mToast after 2000 or 3500 ms. Calls made before that message arrives only
 * replace the text of the toast already showing.
 */
package com.nd.hy.android.enroll.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.StringRes;
import android.widget.Toast;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

public class ToastUtil {
    private static Toast mToast;
    /**
     * Millisecond values matching Android's short and long toast display times, used as the delay
     * before a new toast may be created.
     */
    public static final int DURATION_SHORT = 2000;
    public static final int DURATION_LONG = 3500;

    public static void showSignToast(@StringRes int resId) {
        showSignToast(AppContextUtil.getString(resId));
    }

    private static void showSignToast(Context context,CharSequence text, int duration) {

        // For example, a second call one second after the first only calls setText. About 2000 ms
        // after the first show, the message nulls mToast, and the next call builds a fresh toast.
        if (mToast == null) {
            mToast = Toast.makeText(context, text, duration);
            mToast.show();
            mHandler.sendEmptyMessageDelayed(0, duration == Toast.LENGTH_SHORT ? DURATION_SHORT : DURATION_LONG);
        } else {
            mToast.setText(text);
        }

    }

    public static void showSignToast(CharSequence text) {
        showSignToast(AppContextUtil.getContext(),text, Toast.LENGTH_SHORT);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that initialises this class.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mToast = null;
        }
    };
}
