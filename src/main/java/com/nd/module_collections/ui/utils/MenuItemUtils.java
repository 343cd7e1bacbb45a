/*
 * Sets a menu item's icon resource, ignoring a null item so callers need not check for one.
 */
package com.nd.module_collections.ui.utils;

import android.view.MenuItem;

import com.nd.sdp.imapp.fix.Hack;

public final class MenuItemUtils {
    private MenuItemUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void setIcon(MenuItem item, int iconRes) {
        if (item != null) {
            item.setIcon(iconRes);
        }
    }
}
