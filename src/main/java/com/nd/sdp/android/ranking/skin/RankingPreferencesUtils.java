/*
 * Reads and writes strings in one private SharedPreferences file kept for the ranking skin.
 */
package com.nd.sdp.android.ranking.skin;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Preferences of the ranking skin.
 */
public class RankingPreferencesUtils {
    private static final String NAME = "ranking_skin_preferences";

    public RankingPreferencesUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns defValue when the key has never been written.
     */
    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    /**
     * Uses commit, so the write happens synchronously on the calling thread and the result tells
     * whether it succeeded.
     */
    public static boolean putString(Context context, String key, String value) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
