/*
 * Lazily created singleton over its own private shared preferences file that holds integer
 * settings. getInt and putInt read and write it directly.
 */
package com.nd.social.nnv.library.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Small settings of the news pages (menu columns, unread count), kept in shared preferences.
 */
public class PropertySp {
    private static PropertySp sInstance;
    private final SharedPreferences mSp;

    private PropertySp(Context context) {
        mSp = context.getApplicationContext().getSharedPreferences("nnv_property", Context.MODE_PRIVATE);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Synchronized lazy creation. The first caller's application context is used, and the contexts
     * of later calls are ignored.
     */
    public static synchronized PropertySp getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PropertySp(context);
        }
        return sInstance;
    }

    public int getInt(String key, int defValue) {
        return mSp.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        // The write reaches disk asynchronously through apply(), but reads in this process see it
        // immediately.
        mSp.edit().putInt(key, value).apply();
    }
}
