/*
 * Stores one string set per user for each day key, in a preferences file whose name ends with the
 * user id.
 */
package com.nd.hy.android.elearning.compulsorynew.view.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashSet;
import java.util.Set;

/**
 * Per user: the task ids opened on a day; null for a day with no entry.
 */
public class TodayTaskCache {
    private final SharedPreferences mPrefs;

    public TodayTaskCache(Context context, String userId) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mPrefs = context.getSharedPreferences("TodayTaskCache" + userId, Context.MODE_PRIVATE);
    }

    public HashSet<String> getIdListCache(String day) {
        Set<String> ids = mPrefs.getStringSet(day, null);
        // Returns a copy, since the set from getStringSet must not be modified by callers.
        return ids == null ? null : new HashSet<>(ids);
    }

    public void updateIdListCache(String day, HashSet<String> ids) {
        // apply writes to disk asynchronously.
        mPrefs.edit().putStringSet(day, ids).apply();
    }
}
