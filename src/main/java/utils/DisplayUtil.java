/*
 * Converts between dp, sp and pixels, and estimates the content height as the screen height minus
 * the status bar.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import java.lang.reflect.Field;

public class DisplayUtil {

    private static final float VALUE = 0.5f;

    public static int dip2px(float dpValue, float scale) {
        // Adding 0.5 before the int cast rounds positive results. Example: 11 dp at scale 1.5
        // gives 16.5 + 0.5 = 17.
        return (int) (dpValue * scale + VALUE);
    }

    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return dip2px(dipValue, scale);
    }

    public static int getContentHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int contentHeight;
        // Reads the status_bar_height resource id by reflection from the platform's internal
        // R$dimen. If any step fails, the full screen height is returned.
        try {
            Class<?> c = Class
                    .forName("com.android.internal.R$dimen");
            Field field = c
                    .getField("status_bar_height");
            int x = Integer.parseInt(field.get(null).toString());
            contentHeight = dm.heightPixels - activity.getResources()
                    .getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
            //返回屏幕的高度
            contentHeight = dm.heightPixels;
        }
        return contentHeight;
    }

    public static int px2dip(float pxValue, float scale) {
        // Divides by density and rounds the same way as dip2px.
        return (int) (pxValue / scale + VALUE);
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return px2dip(pxValue, scale);
    }

    public static int px2sp(float pxValue, float fontScale) {
        // Same rounding, with the font scale in place of density.
        return (int) (pxValue / fontScale + VALUE);
    }

    public static int sp2px(float spValue, float fontScale) {
        return (int) (spValue * fontScale + VALUE);
    }
}
