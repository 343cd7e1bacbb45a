/*
 * Toast helpers plus an overlay permission check. canDrawOverlays returns true below Lollipop and
 * asks Settings.canDrawOverlays from Lollipop on. If that method does not exist on the device, it
 * falls back to a reflective AppOpsManager check that counts any failure as not allowed.
 */
package com.nd.android.flower.send;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import java.lang.reflect.Method;

public class ToastUtils2 {


    /**
     * Looks up the string resource and shows it briefly. A missing resource or other error is
     * printed, not thrown.
     */
    public static void showToast(Context context, int resId) {
        try {
            String msg = context.getResources().getString(resId);
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public static void showText(Context context, String text) {
        // A null context shows nothing.
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }



    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static boolean canDrawOverlays(Context context) {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                result = Settings.canDrawOverlays(context);
            } catch (NoSuchMethodError error) {
                // Settings.canDrawOverlays exists only from API 23, so on 21 and 22 the call
                // throws NoSuchMethodError and this fallback is used.
                result = checkOverlayAppOps(context);
            }
        }
        return result;
    }

    // Falls back to asking AppOpsManager.checkOp through reflection
    private static boolean checkOverlayAppOps(Context context) {
        // Stays false if getting the service, finding the method or invoking it fails.
        boolean result = false;
        try {
            AppOpsManager mAppOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method method = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
            int mode = (int) method.invoke(mAppOpsManager, 24, Binder.getCallingUid(), context.getApplicationContext().getPackageName());
            // Only a mode of 0 counts as allowed.
            result = mode == 0;
        } catch (Exception e) {

        }
        return result;
    }
}
