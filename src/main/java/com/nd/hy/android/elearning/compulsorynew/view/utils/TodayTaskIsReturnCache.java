/*
 * Stores per-user booleans keyed by the day and the task key joined with an underscore, in a file
 * separate from the finish cache, so the two sets of flags never mix.
 */
package com.nd.hy.android.elearning.compulsorynew.view.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Per user: whether a task (key) was already handled on a day.
 */
public class TodayTaskIsReturnCache {
    private final SharedPreferences mPrefs;

    public TodayTaskIsReturnCache(Context context, String userId) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mPrefs = context.getSharedPreferences("TodayTaskIsReturnCache" + userId, Context.MODE_PRIVATE);
    }

    public boolean getIsRetrunCache(String day, String key) {
        // A pair never stored reads false.
        return mPrefs.getBoolean(day + "_" + key, false);
    }

    public void updateIsRetrunCache(String day, String key, boolean value) {
        // Builds the same composed key as the getter.
        mPrefs.edit().putBoolean(day + "_" + key, value).apply();
    }
}
