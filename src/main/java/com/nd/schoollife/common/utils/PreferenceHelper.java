/*
 * Wraps the private shared preferences file "schoollife_forum" for boolean and long values; each
 * getInstance or getPreferences call builds a new wrapper, but every wrapper reads and writes the
 * same named file.
 */
package com.nd.schoollife.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The forum's own preferences.
 */
public class PreferenceHelper {
    private static final String NAME = "schoollife_forum";
    private final SharedPreferences mPreferences;

    private PreferenceHelper(Context context) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        // The application context is taken so the wrapper holds no reference to an Activity.
        mPreferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static PreferenceHelper getInstance(Context context) {
        return new PreferenceHelper(context);
    }

    public static PreferenceHelper getPreferences(Context context) {
        return getInstance(context);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a get right after
        // sees the new value.
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void putLong(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }
}
