/*
 * Reads and writes a single string under one key in a private preferences file. No list identifier
 * is involved, so every caller shares one last-refresh time.
 */
package com.nd.module_collections.ui.widget.pulltorefresh;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The time of the last list refresh, kept in shared preferences.
 */
public final class RefreshTime {
    private static final String PREFS = "collections_refresh_time";
    private static final String KEY = "refresh_time";

    private RefreshTime() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getRefreshTime(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, "");
    }

    public static void setRefreshTime(Context context, String time) {
        // apply writes to disk in the background, but the in-memory copy is updated at once, so a
        // getRefreshTime right after already sees the new value.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, time).apply();
    }
}
