/*
 * Static queries on screen size, status bar height and connectivity. They read from the given
 * Context, or from the system Resources in the no-argument tablet check.
 */
package com.nd.hy.android.commons.util.device;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import com.nd.sdp.imapp.fix.Hack;

public class AndroidUtil {

    public AndroidUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isTabletDevice(Context context) {
        return isLarge(context.getResources().getConfiguration());
    }

    public static boolean isTabletDevice() {
        return isLarge(Resources.getSystem().getConfiguration());
    }

    private static boolean isLarge(Configuration configuration) {
        // Keeps only the size bits of screenLayout; LARGE and XLARGE both pass, while NORMAL and
        // SMALL do not.
        return (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Width and height of the screen in pixels. */
    public static int[] getScreenDimention(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimen, and the height is then 0.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static boolean networkStatusOK(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // False when there is no connectivity service, no active network, or an active network
        // that is not connected.
        return info != null && info.isConnected();
    }
}
