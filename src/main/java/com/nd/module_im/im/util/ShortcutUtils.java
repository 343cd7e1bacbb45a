/*
 * Builds the launcher's install-shortcut broadcast from the name, the target intent, the duplicate
 * flag and an optional icon bitmap, then sends it. Whether a shortcut appears depends on the
 * launcher receiving it.
 */
package com.nd.module_im.im.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Puts a shortcut on the launcher's home screen.
 */
public final class ShortcutUtils {
    private static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

    private ShortcutUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void addShortcut(Context context, Intent target, String name, boolean duplicate, Bitmap icon) {
        Intent intent = new Intent(ACTION_INSTALL_SHORTCUT);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, target);
        // With false, launchers that honour this extra skip a shortcut that already exists.
        intent.putExtra("duplicate", duplicate);
        if (icon != null) {
            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
        }
        context.sendBroadcast(intent);
    }
}
