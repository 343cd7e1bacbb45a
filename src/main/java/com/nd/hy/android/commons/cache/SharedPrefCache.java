/*
 * Stores cache entries as strings in a private SharedPreferences file keyed by
 * String.valueOf(key), converting non-String values with the shared object mapper on each read and
 * write.
 */
package com.nd.hy.android.commons.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.sdp.imapp.fix.Hack;

/** A cache kept in a SharedPreferences file; values other than String are stored as JSON. */
public class SharedPrefCache<K, V> implements ICache<K, V> {
    private final SharedPreferences mPreferences;
    private final Class<V> mClass;

    public SharedPrefCache(Context context, String name, Class<V> clazz) {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        mClass = clazz;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public V get(K key) {
        String text = mPreferences.getString(String.valueOf(key), null);
        // A missing key, or a cache of Strings, returns the stored text as is; text that fails to
        // parse returns null, so get(key, defValue) falls back to the default.
        if (text == null || mClass == String.class) {
            return (V) text;
        }
        try {
            return ObjectMapperUtils.getMapperInstance().readValue(text, mClass);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public V get(K key, V defValue) {
        V value = get(key);
        return value == null ? defValue : value;
    }

    @Override
    public V put(K key, V value) {
        // The previous value is read first and returned. Null is written as a null string, which
        // SharedPreferences treats as removing the key; a value that cannot be serialized throws
        // before anything is written.
        V old = get(key);
        String text;
        try {
            text = value == null || value instanceof String ? (String) value
                    : ObjectMapperUtils.getMapperInstance().writeValueAsString(value);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        mPreferences.edit().putString(String.valueOf(key), text).apply();
        return old;
    }

    @Override
    public V remove(K key) {
        V old = get(key);
        mPreferences.edit().remove(String.valueOf(key)).apply();
        return old;
    }

    @Override
    public void clear() {
        mPreferences.edit().clear().apply();
    }

    @Override
    public boolean isOutOfDate(K key, long maxTimeDiff) {
        // No write times are stored, so entries never count as stale.
        return false;
    }
}
