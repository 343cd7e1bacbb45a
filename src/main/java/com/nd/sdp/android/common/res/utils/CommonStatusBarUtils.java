package com.nd.sdp.android.common.res.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Colours the status bar (Android 5.0 and later; earlier versions keep the system colour).
 */
public final class CommonStatusBarUtils {
    private CommonStatusBarUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Uses the theme's colorPrimaryDark. */
    public static void setDefaultWindowStatusBarColor(Activity activity) {
        TypedArray a = activity.obtainStyledAttributes(new int[] {android.support.v7.appcompat.R.attr.colorPrimaryDark});
        int color = a.getColor(0, 0);
        a.recycle();
        if (color != 0) {
            setStatusBarColor(activity, color);
        }
    }

    /** A colorResId of 0 (no colour given) leaves the status bar as it is. */
    public static void setWindowStatusBarColor(Activity activity, int colorResId) {
        if (colorResId == 0) {
            return;
        }
        setStatusBarColor(activity, activity.getResources().getColor(colorResId));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }
}
