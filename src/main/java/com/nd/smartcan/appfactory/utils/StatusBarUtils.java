/*
 * Colours an activity's status bar from a colour resource on Lollipop and later, and offers a
 * shortcut that uses the default navigation status bar colour; the resource is resolved through
 * CommonSkinUtils.
 */
package com.nd.smartcan.appfactory.utils;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.view.Window;
import android.view.WindowManager;

import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.smartcan.appfactory.R;

/**
 * 设置顶部状态栏
 */
public class StatusBarUtils {

    /**
     * 设置默认顶部状态栏
     *
     * @param activity
     */
    public static void setDefaultWindowStatusBarColor(Activity activity) {
        setWindowStatusBarColor(activity, R.color.navigation_status_bar_color);
    }

    public static void setWindowStatusBarColor(Activity activity, @ColorRes int color) {
        try {
            // A null activity or an older SDK does nothing. The translucent flag is cleared and
            // the system-bar-backgrounds flag added, because setStatusBarColor takes effect only
            // with both.
            if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(CommonSkinUtils.getColor(activity,color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
