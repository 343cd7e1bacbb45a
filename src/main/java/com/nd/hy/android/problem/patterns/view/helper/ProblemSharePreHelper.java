/*
 * Process-wide holder for one private SharedPreferences file used by the problem components. It
 * offers typed getters with defaults and one setValue overload per type. Both the instance and the
 * preferences handle are static and are set by the first getInstance call.
 */
package com.nd.hy.android.problem.patterns.view.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 试题组件SharedPreferences辅助类
 */
public class ProblemSharePreHelper {

    /**试题组件SharedPreferences文件名*/
    private static final String CONFIG_NAME = "com.nd.hy.android.problem.patterns";

    /**
     * BaseProblemActivity and BaseProblemFragment read this key to decide whether to use a
     * lazy-init page delegate.
     */
    public static final String KEY_SDP_LAZY_INIT_COMPONENT_ID = "KEY_SDP_LAZY_INIT_COMPONENT_ID";

    /**
     * The instance is created once. The Context passed to the first getInstance call is the one
     * used to open the file, and contexts passed later are ignored.
     */
    private static ProblemSharePreHelper mInstance;
    private static SharedPreferences mSharePreferences;

    private ProblemSharePreHelper(Context context) {
        mSharePreferences = context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ProblemSharePreHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ProblemSharePreHelper(context);
        }
        return mInstance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mSharePreferences.getBoolean(key, defValue);
    }

    public void setValue(String key, boolean value) {
        // apply() updates the in-memory values at once and writes to disk asynchronously, without
        // reporting failure. Each of the other setValue overloads works the same way.
        mSharePreferences.edit().putBoolean(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return mSharePreferences.getLong(key, defValue);
    }

    public void setValue(String key, long value) {
        mSharePreferences.edit().putLong(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return mSharePreferences.getInt(key, defValue);
    }

    public void setValue(String key, int value) {
        mSharePreferences.edit().putInt(key, value).apply();
    }

    public String getString(String key, String defValue) {
        // The default is returned only when the key is absent. A key stored under a different type
        // makes SharedPreferences throw ClassCastException.
        return mSharePreferences.getString(key, defValue);
    }

    public boolean isContains(String key) {
        // This tells an absent key apart from one stored with a value equal to the default.
        return mSharePreferences.contains(key);
    }

    public void setValue(String key, String value) {
        mSharePreferences.edit().putString(key, value).apply();
    }
}
