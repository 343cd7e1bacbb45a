// Stand-in for Tumblr's Remember (com.tumblr:remember, not on Maven Central): a key-value store
// over SharedPreferences. Only the members the callers use.
package com.tumblr.remember;

import android.content.Context;
import android.content.SharedPreferences;

public final class Remember {
    private static SharedPreferences sPrefs;

    private Remember() {
    }

    public static synchronized void init(Context context, String sharedPrefsName) {
        sPrefs = context.getApplicationContext().getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int fallback) {
        return sPrefs.getInt(key, fallback);
    }

    public static void putInt(String key, int value) {
        sPrefs.edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean fallback) {
        return sPrefs.getBoolean(key, fallback);
    }

    public static void putBoolean(String key, boolean value) {
        sPrefs.edit().putBoolean(key, value).apply();
    }
}
