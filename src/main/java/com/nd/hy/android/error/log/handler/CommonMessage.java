/*
 * Gathers the device, app and user details attached to each error report. Device details are built
 * once from Build constants and the activity's display, saved through ActiveAndroid and reused
 * from the database afterwards; app details are read fresh from the PackageManager on every call;
 * user fields are filled on the ErrorMessage in place.
 */
package com.nd.hy.android.error.log.handler;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.activeandroid.query.Select;
import com.nd.log.logreport.model.AppMessage;
import com.nd.log.logreport.model.DeviceMessage;
import com.nd.hy.android.error.log.model.ErrorMessage;

public class CommonMessage {
    public DeviceMessage getDeviceMessage(Activity activity) {
        // Returns the first stored DeviceMessage if one exists, so later calls never rebuild it,
        // even if the display size changes.
        DeviceMessage deviceMessage = new Select().from(DeviceMessage.class).executeSingle();
        if (deviceMessage == null) {
            deviceMessage = new DeviceMessage();
            deviceMessage.platform = "3002";
            deviceMessage.deviceName = android.os.Build.MODEL;
            deviceMessage.version = android.os.Build.VERSION.RELEASE;
            deviceMessage.supported = android.os.Build.CPU_ABI + "," + android.os.Build.CPU_ABI2;
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Height comes first, e.g. a 1080-wide, 1920-high portrait screen is stored as
            // "1920x1080".
            deviceMessage.resolution = dm.heightPixels + "x" + dm.widthPixels;
            deviceMessage.save();
        }
        return deviceMessage;
    }

    /**
     * Returns null if the package lookup fails, as the NameNotFoundException is only printed.
     */
    public AppMessage getAppMessage(Context context, String clientId) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        PackageInfo packageInfo = null;
        AppMessage appMessage = null;
        try {
            packageManager = context.getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            appMessage = new AppMessage();
            appMessage.appName = (String) packageManager.getApplicationLabel(applicationInfo);
            appMessage.version = packageInfo.versionName;
            // Concatenating with an empty string turns the int version code into text, e.g. 42
            // becomes "42".
            appMessage.versionCode = "" + packageInfo.versionCode;
            appMessage.packageName = packageInfo.packageName;
            appMessage.clientId = clientId;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appMessage;
    }

    /**
     * Does nothing for a null message; a null id or name is stored as an empty string rather than
     * left null.
     */
    public void addUserInfo(ErrorMessage errorMessage, String userId, String userName) {
        if (errorMessage == null) {
            return;
        }
        if (userId != null) {
            errorMessage.userId = userId;
        } else {
            errorMessage.userId = "";
        }
        if (userName != null) {
            errorMessage.username = userName;
        } else {
            errorMessage.username = "";
        }
    }
}
