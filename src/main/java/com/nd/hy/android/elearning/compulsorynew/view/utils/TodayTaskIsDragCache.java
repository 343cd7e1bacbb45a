/*
 * Stores one boolean flag per user for each day key, in a preferences file named after the user
 * id.
 */
package com.nd.hy.android.elearning.compulsorynew.view.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Per user: whether the home navigation was dragged on a day.
 */
public class TodayTaskIsDragCache {
    private final SharedPreferences mPrefs;

    public TodayTaskIsDragCache(Context context, String userId) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mPrefs = context.getSharedPreferences("TodayTaskIsDragCache" + userId, Context.MODE_PRIVATE);
    }

    public boolean getIsDragCache(String day) {
        // A day never stored reads as false.
        return mPrefs.getBoolean(day, false);
    }

    public void updateIsDragCache(String day, boolean value) {
        // apply updates memory at once and writes the file asynchronously.
        mPrefs.edit().putBoolean(day, value).apply();
    }
}
