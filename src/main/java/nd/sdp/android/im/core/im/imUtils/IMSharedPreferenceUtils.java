/*
 * Reads and writes longs and strings in a private preferences file named after the current user
 * id, so each signed-in user sees only their own values.
 */
package nd.sdp.android.im.core.im.imUtils;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.IMSDKGlobalVariable;

/**
 * Values of the SDK kept per user in shared preferences.
 */
public class IMSharedPreferenceUtils {

    public IMSharedPreferenceUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The file is looked up again on every call, so a change of current user takes effect at once
     * and later reads and writes go to the new user's file.
     */
    private static SharedPreferences prefs() {
        return IMSDKGlobalVariable.getContext().getSharedPreferences("im_sdk_" + IMSDKGlobalVariable.getCurrentUid(),
                Context.MODE_PRIVATE);
    }

    public static void saveLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static long getLong(String key) {
        return getLong(key, 0L);
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void saveString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        // A missing key yields an empty string, never null.
        return prefs().getString(key, "");
    }
}
