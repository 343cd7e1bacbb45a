/*
 * Converts between dp, sp and pixel sizes, reads screen, status bar and navigation bar dimensions,
 * and corrects photo orientation from EXIF data. All members are static. The only shared state is
 * the cached display metrics used for the screen width. Rotation takes two steps: getDegree turns
 * a file's EXIF orientation tag into 0, 90, 180 or 270, and rotateBitmap applies that angle to the
 * decoded bitmap. The navigation bar height is the real display height from getDpi minus the
 * usable height from getScreenHeight.
 */
package com.nd.module_im.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Method;

public class DisplayUtil {

    /**
     * The first getScreenWidth call fills this from its own context, and it is kept for the
     * process. Later calls ignore the context they pass in.
     */
    private static DisplayMetrics mDisplayMetrics;

    public DisplayUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 将dip或dp值转换为px值，保证尺寸大小不变
     */
    public static int dip2px(float dipValue, float scale)
    {
        // Adding 0.5 before the int cast rounds non-negative results half up. For example, 3dp at
        // density 1.5 gives 4.5 + 0.5, which truncates to 5 rather than 4.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 将dip或dp值转换为px值，保证尺寸大小不变
     *
     * 如果你的屏幕的实际密度为1.5，那么像素将会是2 (1.5 + 0.5 = 2)，
     * 但是如果是1.4，那么像素是1(1.4 + 0.5 = 1.9 取整为 1)
     */
    public static int dip2px(Context context, float dipValue)
    {
        return dip2px(dipValue, context.getResources().getDisplayMetrics().density);
    }

    /**
     * Rounding offset shared by the two pixel-to-unit conversions.
     */
    private static final float VALUE = 0.5f;
    /**
     * 将px值转换为dip或dp值，保证尺寸大小不变
     */
    public static int px2dip(float pxValue, float scale)
    {
        // Divides by the density and rounds half up for non-negative values. 30px at density 1.5
        // gives 20.5, truncated to 20, and 31px gives about 21.17, truncated to 21.
        return (int) (pxValue / scale + VALUE);
    }

    /**
     * 将px值转换为sp值，保证文字大小不变
     */
    public static int px2sp(float pxValue, float fontScale)
    {
        return (int) (pxValue / fontScale + VALUE);
    }

    /**
     * 将px值转换为dip或dp值，保证尺寸大小不变
     */
    public static int px2dip(Context context, float pxValue)
    {
        return px2dip(pxValue, context.getResources().getDisplayMetrics().density);
    }

    /**
     * 将sp值转换为px值，保证文字大小不变
     */
    public static int sp2px(float spValue, float fontScale)
    {
        // Mirror of dip2px for text sizes: it multiplies by the font scale and rounds half up.
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 获得屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        if (mDisplayMetrics == null) {
            mDisplayMetrics = context.getResources().getDisplayMetrics();
        }
        return mDisplayMetrics.widthPixels;
    }

    /**
     * 获得屏幕高度
     */
    public static int getScreenHeight(Context context)
    {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getMetrics reports the application's usable area, so this height can be smaller than the
        // real height from getDpi.
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context){
        // Stays -1 when the internal dimension cannot be found or read, so -1 is the failure value
        // callers see.
        int statusBarHeight = -1;
        try {
            // Reads the platform's internal status_bar_height resource id by reflection, then
            // resolves that id to pixels with the caller's resources.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * 获取导航栏高度
     */
    public static int getNavigationBarHeight(Context context) {
        int dpi = getDpi(context);
        int screenHeight = getScreenHeight(context);

        // Real height minus usable height: 1920 real and 1794 usable give 126. If the reflection
        // in getDpi fails, it returns 0 and this result is negative.
        return dpi - screenHeight;
    }

    /**
     * 获取显示设备的原始高度(没有去掉虚拟按键的高度)
     */
    public static int getDpi(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int dpi = 0;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        @SuppressWarnings("rawtypes")
        Class NativeDisplay;
        try {
            // getRealMetrics is invoked by reflection and gives the full physical height in
            // pixels, not a density. Any failure leaves the result at 0.
            NativeDisplay = Class.forName("android.view.Display");
            Method mGetRealMetrics = NativeDisplay.getMethod("getRealMetrics",
                    DisplayMetrics.class);
            mGetRealMetrics.invoke(display, displayMetrics);
            dpi = displayMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dpi;
    }

    private static final int ROTATE_270 = 270;
    private static final int ROTATE_180 = 180;
    private static final int ROTATE_90 = 90;

    public static int getDegree(String imagepath) {
        int degree = 0;
        int orientation = 0;
        try {
            ExifInterface exif = new ExifInterface(imagepath);
            // A missing tag reads as ORIENTATION_UNDEFINED, and an unreadable file leaves
            // orientation at 0. Both fall through the switch to 0 degrees, as do mirrored
            // orientations.
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (orientation) {

            case ExifInterface.ORIENTATION_ROTATE_90:

                degree = ROTATE_90;

                break;

            case ExifInterface.ORIENTATION_ROTATE_180:

                degree = ROTATE_180;

                break;

            case ExifInterface.ORIENTATION_ROTATE_270:

                degree = ROTATE_270;

                break;

        }
        return degree;
    }

    public static Bitmap rotateBitmap(Bitmap origin,int degree){
        // A zero angle returns the same instance without copying it.
        if(degree != 0){
            Matrix m = new Matrix();
            m.postRotate(degree);
            try {
                Bitmap bmp = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), m, true);
                // The source is recycled once the rotated copy exists, so callers must use only
                // the returned bitmap afterwards.
                origin.recycle();
                return bmp;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        return origin;
    }
}
