/*
 * Persists int settings in a per-user SharedPreferences file, with a process-wide map in front so
 * repeated reads skip disk. setContext must run before any put or get, since prefs() uses the
 * static context.
 */
package com.nd.android.sdp.netdisk.ui.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;

import java.util.HashMap;

/**
 * 本地保存
 */
public class NetDiskPrefs {

    public static HashMap<String, Object> memoryCache = new HashMap<>();
    /**
     * Fetched once from UCManager's current user and reused afterwards; clearCache does not reset
     * it.
     */
    public static String cachedUid;
    public static Context context;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getCachedUid() {
        if (TextUtils.isEmpty(cachedUid)) {
            cachedUid = String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid());
        }
        return cachedUid;
    }

    public static void setContext(Context context) {
        NetDiskPrefs.context = context;
    }

    public static void putCachedInt(String key, int value) {
        // commit() writes synchronously before the map is updated.
        prefs().edit().putInt(key, value).commit();
        memoryCache.put(key, value);
    }

    public static int getCachedInt(String key, int defaultVal) {
        if (memoryCache.containsKey(key)) {
            try {
                // A null or non-int cached value throws here; the exception is ignored and the
                // caller's default is returned.
                defaultVal = (int) memoryCache.get(key);
            } catch (Exception ignore) {
            }
        } else {
            // On a miss, whatever comes back, including the default for an absent key, is cached,
            // so a later call with a different default still gets the first one.
            defaultVal = prefs().getInt(key, defaultVal);
            memoryCache.put(key, defaultVal);
        }
        return defaultVal;
    }

    public static void clearCache() {
        memoryCache.clear();
    }

    private static SharedPreferences prefs() {
        // With uid 123, the file is "netdisk_prefs_123".
        return context.getSharedPreferences("netdisk_prefs_" + getCachedUid(), Context.MODE_PRIVATE);
    }
}
