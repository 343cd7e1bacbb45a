/*
 * Shows short text messages through one Toast instance, created lazily from the application
 * context held by AppFactory. Every overload ends in the four-argument CharSequence version.
 * Missing arguments default to a short duration, bottom gravity and a 10 dip vertical offset.
 * Resource-id overloads first resolve the string. Later calls reuse and reconfigure the cached
 * instance rather than building new ones. Nothing is shown while the application context is null
 * or the text is empty.
 */
package com.nd.ui.helper;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * Toast 统一管理类<br>
 */
public class ToastUtil {
    public ToastUtil()
	{
        // 不会执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
	/**
	 * Cached toast shared by every caller; it is set once by the first createToast call that finds
	 * a context and is never reset.
	 */
	private static Toast mToast = null;

    private static Toast createToast(){
        if(mToast != null){
            return mToast;
        }

        if(AppFactory.instance().getApplicationContext() != null){
            mToast = Toast.makeText(AppFactory.instance().getApplicationContext(), "", Toast.LENGTH_SHORT);
            return mToast;
        }
        // Returned while the application context is not yet available, so every caller must check
        // for null before using the toast.
        return null;
    }

    private static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 10 dip at density 1.5 gives 10 * 1.5 + 0.5 = 15.5, which
        // the cast turns into 15.
        return (int) (dpValue * scale + 0.5f);
    }

    public static void show(int resId) {
        show(resId, Toast.LENGTH_SHORT, Gravity.BOTTOM, 10);
    }

    public static void show(int resId, int duration) {
        show(resId, duration, Gravity.BOTTOM, 10);
    }

    public static void show(int resId, int gravity, int y_offset_dip) {
        show(resId, Toast.LENGTH_SHORT, gravity, y_offset_dip);
    }

    public static void show(int resId, int duration, int gravity, int y_offset_dip) {
        // Without a context the resource id cannot be turned into text, so the call is dropped
        // silently.
        if(AppFactory.instance().getApplicationContext() != null){
            show(AppFactory.instance().getApplicationContext().getString(resId), duration, gravity, y_offset_dip);
        }
    }

    public static void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT, Gravity.BOTTOM, 10);
    }

    public static void show(CharSequence text, int duration) {
        show(text, duration, Gravity.BOTTOM, 10);
    }

    public static void show(CharSequence text, int gravity, int y_offset_dip) {
        show(text, Toast.LENGTH_SHORT, gravity, y_offset_dip);
    }

    public static void show(CharSequence text, int duration, int gravity, int y_offset_dip) {
        // Null or empty text returns before any toast is created or changed.
        if ((text == null || text.length() <= 0)) {
            return;
        }
        Toast toast = createToast();
        if(toast != null){
            toast.setText(text);
            toast.setDuration(duration);
            // A zero offset skips the density lookup; in both branches the caller's gravity is
            // combined with CENTER_HORIZONTAL, so the toast is always centred horizontally.
            if(y_offset_dip != 0){
                toast.setGravity(gravity | Gravity.CENTER_HORIZONTAL, 0, dip2px(AppFactory.instance().getApplicationContext(), y_offset_dip));
            }else{
                toast.setGravity(gravity | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
            toast.show();
        }
    }
}
