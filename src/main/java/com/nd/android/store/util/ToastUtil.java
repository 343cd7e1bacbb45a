/*
 * Shows short messages in one reusable toast with a custom layout, built from the application
 * context and placed by gravity and a bottom offset. Every overload ends in the four-argument
 * CharSequence form, which fills in LENGTH_SHORT, BOTTOM and the default offset where they are not
 * given. The resource-id forms look up the string first. The Throwable forms prefer a non-blank
 * exception message and fall back to a resource string. With no application context, nothing is
 * shown.
 */
package com.nd.android.store.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.store.R;
import com.nd.smartcan.appfactory.AppFactory;

public class ToastUtil {
    /**
     * Created lazily by createToast and then reused, so each later message replaces the text of
     * the same toast instead of adding another one.
     */
    private static Toast mToast;
    /**
     * Default offset: 30 dp converted to pixels once, when the class loads. It stays 0 if the
     * application context was not yet available at that moment.
     */
    private static int mMarginBottom = 0;

    static {
        if (AppFactory.instance().getApplicationContext() != null) {
            mMarginBottom = DisplayUtil.dip2px(AppFactory.instance().getApplicationContext(), 30);
        }
    }

    /**
     *	创建自定义商城Toast，已创建则复用
     */
    private static Toast createToast() {
        Context context = AppFactory.instance().getApplicationContext();
        // Returns null when no toast is cached and there is no context, and callers then skip
        // showing anything.
        if (mToast != null) {
            return mToast;
        } else if (context != null) {
            mToast = new Toast(context);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The layout is inflated without a parent and must contain the tips_msg TextView that
            // show() fills in.
            View view = inflater.inflate(R.layout.store_view_toast_tips, null);
            mToast.setView(view);
            return mToast;
        } else {
            return null;
        }
    }

    public static void show(int resId) {
        show(resId, Toast.LENGTH_SHORT, Gravity.BOTTOM, mMarginBottom);
    }

    public static void show(int resId, int duration) {
        show(resId, duration, Gravity.BOTTOM, mMarginBottom);
    }

    public static void show(int resId, int gravity, int marginBottom) {
        show(resId, Toast.LENGTH_SHORT, gravity, marginBottom);
    }

    public static void show(int resId, int duration, int gravity, int marginBottom) {
        // Without a context the string resource cannot be resolved, so the call is dropped.
        if (AppFactory.instance().getApplicationContext() != null) {
            show(AppFactory.instance().getApplicationContext().getString(resId), duration, gravity, marginBottom);
        }
    }

    public static void show(CharSequence msg) {
        show(msg, Toast.LENGTH_SHORT, Gravity.BOTTOM, mMarginBottom);
    }

    public static void show(CharSequence msg, int duration) {
        show(msg, duration, Gravity.BOTTOM, mMarginBottom);
    }

    public static void show(CharSequence msg, int gravity, int marginBottom) {
        show(msg, Toast.LENGTH_SHORT, gravity, marginBottom);
    }

    public static void show(CharSequence msg, int duration, int gravity, int marginBottom) {
        // Null or empty text shows nothing, but text made only of spaces is still shown.
        if (msg == null || msg.length() <= 0) {
            return;
        }

        Toast toast = createToast();
        if (toast != null) {
            TextView view = (TextView) toast.getView().findViewById(R.id.tips_msg);
            view.setText(msg);
            toast.setDuration(duration);
            // A non-zero marginBottom goes through dip2px to become the y offset, and 0 means no
            // offset. CENTER is ORed with the gravity, so BOTTOM, for example, gives a
            // bottom-centred toast.
            if (marginBottom != 0) {
                toast.setGravity(Gravity.CENTER | gravity, 0, DisplayUtil.dip2px(AppFactory.instance().getApplicationContext(), marginBottom));
            } else {
                toast.setGravity(Gravity.CENTER | gravity, 0, 0);
            }

            toast.show();
        }
    }

    /**
     *显示异常信息，先判断错误信息，不为空则显示，为空再显示默认信息（网络异常）；
     */
    public static void show(Throwable e) {
        show(e, R.string.store_network_unavailable);
    }

    /**
     *显示异常信息，先判断错误信息，不为空则显示，为空再显示默认信息；
     */
    public static void show(Throwable e, Integer defMsgResId) {
        // The message must be non-blank after trimming, so "  " falls back to the default. A null
        // defMsgResId means there is no fallback.
        if (e != null && e.getMessage() != null && e.getMessage().trim().length() > 0) {
            show(e.getMessage());
        } else {
            if(defMsgResId != null) {
                show(defMsgResId);
            }
        }
    }

    /**
     *显示异常信息，先判断错误信息，不为空则显示，为空再显示默认信息；
     */
    public static void showToast(Exception e, int onFailed) {
        if (e != null && e.getMessage() != null && e.getMessage().trim().length() > 0) {
            show(e.getMessage());
        } else {
            // Here 0 means there is no fallback string.
            if(onFailed != 0) {
                show(onFailed);
            }
        }
    }

}
