/*
 * Lazily created singleton over one private shared preferences file that holds the string values
 * page scripts save. Reads and writes go straight through to SharedPreferences.
 */
package com.nd.social.nnv.library.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Values the web pages store through JsSaveSp; native code reads them back here.
 */
public class JsCallPrefs {
    private static JsCallPrefs sInstance;
    private final SharedPreferences mSp;

    private JsCallPrefs(Context context) {
        mSp = context.getApplicationContext().getSharedPreferences("nnv_jscall", Context.MODE_PRIVATE);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The first caller's context fixes the instance. Only its application context is kept, so
     * later contexts are ignored and no activity is held.
     */
    public static synchronized JsCallPrefs getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new JsCallPrefs(context);
        }
        return sInstance;
    }

    public String getString(String key, String defValue) {
        return mSp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // getString right after this sees the new value.
        mSp.edit().putString(key, value).apply();
    }
}
