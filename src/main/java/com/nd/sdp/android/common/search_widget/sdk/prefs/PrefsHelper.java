/*
 * Reads, writes and removes single string values in a named SharedPreferences file opened in
 * private mode.
 */
package com.nd.sdp.android.common.search_widget.sdk.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public final class PrefsHelper {

    private static SharedPreferences getPrefs(Context context, String prefsName) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String prefsName, String key) {
        // An empty or null key returns "" without opening the preferences. A key that is not
        // stored also yields "".
        if (!TextUtils.isEmpty(key)) {
            return getPrefs(context, prefsName).getString(key, "");
        }
        return "";
    }

    public static void putString(Context context, String prefsName, String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            // commit writes synchronously before returning. An empty key makes this call do
            // nothing.
            getPrefs(context, prefsName).edit().putString(key, value).commit();
        }
    }

    public static void remove(Context context, String prefsName, String key) {
        getPrefs(context, prefsName).edit().remove(key).commit();
    }
}
