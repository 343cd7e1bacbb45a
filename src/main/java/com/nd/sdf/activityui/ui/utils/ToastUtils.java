/*
 * Shows toasts through one shared Toast built lazily from ApplicationVariable's application
 * context. The shorter overloads fill in LENGTH_SHORT, bottom gravity and a 10 dp offset, and all
 * of them end in the four-argument CharSequence version. That version sets text, duration and
 * position on the shared toast before showing it.
 */
package com.nd.sdf.activityui.ui.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;

import utils.DisplayUtil;

public class ToastUtils {
    /**
     * Reused by every call, so each show updates this one Toast instead of creating another.
     */
    private static Toast mToast;

    public ToastUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null while the application context is unset, and show then does nothing.
     */
    private static Toast createToast() {
        if (mToast != null) {
            return mToast;
        } else if (ApplicationVariable.INSTANCE.applicationContext != null) {
            mToast = Toast.makeText(ApplicationVariable.INSTANCE.applicationContext, "", Toast.LENGTH_SHORT);
            return mToast;
        }
        return null;
    }

    public static void show(int res) {
        show(res, Toast.LENGTH_SHORT, Gravity.BOTTOM, 10);
    }

    public static void show(int res, int duration) {
        show(res, duration, Gravity.BOTTOM, 10);
    }

    public static void show(int res, int gravity, int dipY) {
        show(res, Toast.LENGTH_SHORT, gravity, dipY);
    }

    public static void show(int resId, int duration, int gravity, int dipY) {
        if (ApplicationVariable.INSTANCE.applicationContext != null) {
            show(ApplicationVariable.INSTANCE.applicationContext.getString(resId), duration, gravity, dipY);
        }
    }

    public static void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT, Gravity.BOTTOM, 10);
    }

    public static void show(CharSequence text, int duration) {
        show(text, duration, Gravity.BOTTOM, 10);
    }

    public static void show(CharSequence text, int gravity, int dipY) {
        show(text, Toast.LENGTH_SHORT, gravity, dipY);
    }

    public static void show(CharSequence text, int duration, int gravity, int dipY) {
        // Null or empty text is ignored. CENTER_HORIZONTAL is added to every gravity, and a
        // nonzero dipY is converted from dp to pixels. For example, BOTTOM with 10 gives a
        // bottom-centred toast 10 dp above the bottom edge.
        if (text != null && text.length() > 0) {
            Toast toast = createToast();
            if (toast != null) {
                toast.setText(text);
                toast.setDuration(duration);

                if (dipY != 0) {
                    toast.setGravity(gravity | Gravity.CENTER_HORIZONTAL, 0, DisplayUtil.dip2px(ApplicationVariable.INSTANCE.applicationContext, dipY));
                } else {
                    toast.setGravity(gravity | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                toast.show();
            }
        }
    }
}
