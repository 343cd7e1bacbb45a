/*
 * Wraps one SharedPreferences file that is opened in the constructor and kept in sp. Every
 * instance getter reads from sp, and every put, remove or clear opens a new editor and commits it
 * synchronously before returning. Typed getters return false, 0, 0L or null when a key is missing.
 * update writes a map one entry at a time, so each pair is its own commit rather than one batch.
 * The two static methods open a file without creating a helper.
 */
package com.erp.common.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;
import java.util.Map;

public class SharedPreferencesHelper
{
    /**
     * The one preferences file that every instance method reads and writes; it is set once in a
     * constructor and never replaced.
     */
    private SharedPreferences sp;



    public SharedPreferencesHelper(Context context, String shardName) {
        // MODE_PRIVATE keeps the file readable only by this app.
        sp = context.getSharedPreferences(shardName, Context.MODE_PRIVATE);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }



    public SharedPreferencesHelper(Context context, String name, int mode) {
        // The caller's mode goes straight to Context, unlike in the two-argument constructor.
        sp = context.getSharedPreferences(name, mode);
    }

    public static SharedPreferences.Editor getEditor(Context context, String fileName, int mode) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
    }

    public static SharedPreferences getSharedPreferences(Context context, String fileName, int mode) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public void clear() {
        // Removes every key in the file, and commit finishes before returning, so a read right
        // after sees an empty file.
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }



    public boolean contains(String key) {
        return sp.contains(key);
    }



    public boolean getBooleanValue(String key) {
        // A missing key and a stored false give the same result; contains tells them apart.
        return sp.getBoolean(key, false);
    }

    public int getIntValue(String key) {
        // A missing key returns 0, the same as a stored 0.
        return sp.getInt(key, 0);
    }

    public long getLongValue(String key) {
        return sp.getLong(key, 0L);
    }

    public SharedPreferences getSharedPreferences() {
        return this.sp;
    }

    public String getStringValue(String key) {
        // Passes null as the default, so callers must expect null for an absent key.
        return getStringValue(key, null);
    }

    public String getStringValue(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putBooleanValue(String key, boolean value) {
        // Each put builds its own editor and commits at once; commit is synchronous, so calling
        // from the main thread waits for the disk write.
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void putIntValue(String key, int value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public void putLongValue(String key, long value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public void putStringValue(String key, String value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void remove(String key) {
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();
    }

    public void update(Map<String, String> map) {
        // Each entry becomes a separate putStringValue commit, so N entries mean N disk writes,
        // and entries written before a failure stay saved. Keys and values must be non-null
        // because toString is called on both, and each value is stored as its toString text.
        Iterator localIterator = map.entrySet().iterator();
        while (localIterator.hasNext())
        {
            Map.Entry entry = (Map.Entry)localIterator.next();
            putStringValue(entry.getKey().toString(), entry.getValue().toString());
        }
    }
}
