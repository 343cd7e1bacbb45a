/*
 * Checks whether the configured layout direction is right-to-left and makes a TextView's text
 * direction follow it.
 */
package com.nd.hy.android.ele.evaluation.utils;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

public class LayoutDirectionUtil {

    public LayoutDirectionUtil() {
    }

    /**
     * Returns false below API 17, where layout direction does not exist.
     */
    public static boolean isLayoutDirectionRtl(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return (context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
        }
        return false;
    }

    /**
     * Reads the direction from the application context and leaves the view untouched below API 17.
     */
    public static void setTextDirection(TextView view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isLayoutDirectionRtl(AppContextUtil.getContext())) {
                view.setTextDirection(View.TEXT_DIRECTION_RTL);
            } else {
                view.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }
}
