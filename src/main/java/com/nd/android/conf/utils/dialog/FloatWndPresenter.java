/*
 * Checks whether this app may draw floating windows over other apps and points the user to the
 * setting when it may not. doCheck answers synchronously, both as its return value and through the
 * optional IDeviceEvent. remind2Setting is a static helper that posts a notification which, when
 * tapped, opens the system overlay-permission screen for this package.
 */
package com.nd.android.conf.utils.dialog;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;

import com.nd.android.conf.utils.voice.IDeviceMonitor;
import com.nd.android.conf.utils.voice.event.IDeviceEvent;
import com.nd.sdp.imapp.fix.Hack;

/** Checks whether floating windows may be shown; the event gets 1 when allowed, 0 when not. */
public class FloatWndPresenter implements IDeviceMonitor {
    public static final int FLOAT_ALLOWED = 1;
    public static final int FLOAT_FORBIDDEN = 0;
    private static final int NOTIFY_ID = 0x7f0c0f10;

    private final Context mContext;
    private final IDeviceEvent mDeviceEvent;

    public FloatWndPresenter(Context context, IDeviceEvent deviceEvent) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mContext = context;
        mDeviceEvent = deviceEvent;
    }

    @Override
    public int doCheck() {
        // Before Android 6.0 (API 23) there is no runtime overlay grant, so the check counts as
        // allowed; from then on the system setting decides.
        boolean allowed = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(mContext);
        int code = allowed ? FLOAT_ALLOWED : FLOAT_FORBIDDEN;
        if (mDeviceEvent != null) {
            mDeviceEvent.onReceive(code);
        }
        return code;
    }

    @Override
    public IDeviceEvent getDeviceEvent() {
        return mDeviceEvent;
    }

    /** Posts a notification that opens the overlay permission settings of this app. */
    public static void remind2Setting(Context context, int iconRes, int titleRes, int contentRes) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        // The pending intent may be started from outside any activity, and such a start needs a
        // new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With request code 0 and FLAG_UPDATE_CURRENT, repeated calls reuse one pending intent and
        // refresh it instead of creating new ones.
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(context)
                .setSmallIcon(iconRes)
                .setContentTitle(context.getString(titleRes))
                .setContentText(context.getString(contentRes))
                .setContentIntent(pi)
                .setAutoCancel(true)
                .build();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            // The fixed id means a later reminder replaces the earlier one instead of adding a
            // second notification.
            nm.notify(NOTIFY_ID, notification);
        }
    }
}
