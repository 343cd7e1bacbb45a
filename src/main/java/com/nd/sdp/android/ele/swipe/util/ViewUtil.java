/*
 * Reports whether a view's top-left corner falls within the display size.
 */
package com.nd.sdp.android.ele.swipe.util;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;

public class ViewUtil {

    public ViewUtil() {

    }

    public static boolean isInScreen(Activity activity, View target) {
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);// 获取屏幕的宽高

        int screenWidth = point.x;
        int screenHeigth = point.y;

        int[] locations = new int[2];
        target.getLocationOnScreen(locations);// 获取控件在屏幕中的位置
        // The corner is compared only against the right and bottom edges: with height 1920, a top
        // of 1900 or a negative top both count as on screen.
        return locations[0] < screenWidth && locations[1] < screenHeigth;
    }

}
