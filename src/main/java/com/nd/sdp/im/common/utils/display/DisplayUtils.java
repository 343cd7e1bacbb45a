/*
 * Screen measurement helpers that read display metrics from the WindowManager and, through
 * reflection, the real display height and the platform status bar dimension. Both reflective
 * lookups return a fallback value instead of throwing.
 */
package com.nd.sdp.im.common.utils.display;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 屏幕工具类
 */


public class DisplayUtils {

    public DisplayUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 导航栏高度：屏幕真实高度减去可显示区域高度
     */

    public static int getNavigationBarHeight(Context context) {
        // Real height minus usable height, e.g. 1920 − 1794 = 126 px. If the reflective lookup
        // fails it contributes 0, giving a negative result such as −1794.
        return getWindowDpi(context) - getScreenHeight(context);
    }


    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getMetrics reports the usable area, which leaves out the navigation bar.
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }


    /**
     * 通过反射调用 getRealMetrics 获取屏幕真实高度，失败时返回 0
     */

    public static int getWindowDpi(Context context) {
        int dpi = 0;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        @SuppressWarnings({ "rawtypes" })
        Class c;
        try {
            // getRealMetrics is found by name at runtime. Any failure lands in the catch, and the
            // method returns 0.
            c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, displayMetrics);
            // Despite the method name, the value returned is the real height in pixels.
            dpi = displayMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dpi;

    }




    /**
     * 获取状态栏高度，失败时返回 -1
     */

    public static int getStatusBarHeight(Context context) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, statusBarHeight = -1;
        try {
            // Reads the resource id of status_bar_height from the internal dimension class, then
            // converts it to pixels with this context's resources. Any failure leaves −1.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return statusBarHeight;
    }

}
