package com.nd.cloud.base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * 首选项工具类
 *
 */
public class PreferencesUtil {

    /**
     * 获取long
     *
     * @param context
     * @param name
     * @return
     */
    public final static long getLong(Context context, String name) {
        return getLong(context, name, 0);
    }

    /**
     * 获取long
     *
     * @param context
     * @param name
     * @param defValue
     * @return
     */
    public final static long getLong(Context context, String name, long defValue) {
        SharedPreferences sp = context.getSharedPreferences("Preferences",
                Context.MODE_PRIVATE);
        return sp.getLong(name, defValue);
    }

    /**
     * 获取String
     *
     * @param context
     * @param name
     * @return
     */
    public final static String getString(Context context, String name) {
        return getString(context, name, null);
    }

    /**
     * 获取String
     *
     * @param context
     * @param name
     * @param defValue
     * @return
     */
    public final static String getString(Context context, String name, String defValue) {
        SharedPreferences sp = context.getSharedPreferences("Preferences",
                Context.MODE_PRIVATE);
        return sp.getString(name, defValue);
    }

    /**
     * 移除
     *
     * @param context
     * @param name
     */
    public final static void remove(Context context, String name) {
        SharedPreferences sp = context.getSharedPreferences("Preferences",
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.remove(name);
        editor.commit();
    }

    /**
     * 设置long
     *
     * @param context
     * @param name
     * @param value
     */
    public final static void setLong(Context context, String name, long value) {
        SharedPreferences sp = context.getSharedPreferences("Preferences",
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putLong(name, value);
        editor.commit();
    }

    /**
     * 设置String
     *
     * @param context
     * @param name
     * @param value
     */
    public final static void setString(Context context, String name, String value) {
        SharedPreferences sp = context.getSharedPreferences("Preferences",
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString(name, value);
        editor.commit();
    }
}
