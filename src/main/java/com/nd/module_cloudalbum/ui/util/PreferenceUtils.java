/*
 * Each call fetches the preferences file through the application context, so the same file is used
 * whatever Context the caller passes.
 */
package com.nd.module_cloudalbum.ui.util;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * Stores portrait values keyed by uri in a private preferences file. commit writes
 * synchronously.
 */
@SuppressLint("CommitPrefEdits")
public class PreferenceUtils {
    
    public static String getPortraitPref(Context ctx, String uri, String defaultValue)
    {
        // Yields defaultValue when uri has no stored entry.
        return ctx.getApplicationContext().getSharedPreferences("cloudalbum_portrait_sp_file", Context.MODE_PRIVATE).getString(uri, defaultValue);
    }
    public static void putPortraitPref(Context ctx, String uri, String value)
    {
        ctx.getApplicationContext().getSharedPreferences("cloudalbum_portrait_sp_file", Context.MODE_PRIVATE).edit().putString(uri, value).commit();
    }
}
