/*
 * Reads and writes strings and string lists in the private preferences file social_store.cfg
 * through one shared instance. A list is stored as the text of a JSON array under its key, so
 * getArray and setArray work as a pair. getString on the same key returns the raw JSON text.
 */
package com.nd.android.store.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * SharedPreference存取，只做存取，不做过多的封装
 * 
 */
public class SharedPreferencesUtil {
    
    public static final String TAG = SharedPreferencesUtil.class.getSimpleName();
    
    private static final String CONFIG_NAME = "social_store.cfg";
    private static SharedPreferencesUtil mInstance;
    private SharedPreferences mSharePreferences;

    private SharedPreferencesUtil(Context context) {
        mSharePreferences = context.getSharedPreferences(CONFIG_NAME,
                Context.MODE_PRIVATE);
    }

    /**
     * 获取实例
     * 
     * @param context
     * @return
     */
    public static SharedPreferencesUtil getInstatce(Context context) {
        if (mInstance == null) {
            // The first caller's Context creates the SharedPreferences handle. Later calls ignore
            // their context argument and return that same instance.
            mInstance = new SharedPreferencesUtil(context);
        }
        return mInstance;
    }
    
    /**
     * 根据key取对应的保存的list对象
     * 
     * @param key
     * @return
     */
    public ArrayList<String> getArray(String key) {
        ArrayList<String> list = new ArrayList<String>();
        String saved = mSharePreferences.getString(key, "");
        try {
            JSONArray array = new JSONArray(saved);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // If the stored text does not parse as a JSON array, the result is null rather than an
            // empty list, so callers must check for null.
            list = null;
        }
        return list;
    }
    
    /**
     * 根据key取字符串
     * 
     * @param key
     * @return
     */
    public String getString(String key) {
        return mSharePreferences.getString(key, "");
    }
    
    /**
     * 保存list对象
     * 
     * @param key
     * @param list
     */
    public void setArray(String key, ArrayList<String> list) {
        JSONArray array = new JSONArray();
        // A null list throws NullPointerException at list.size().
        for (int i = 0; i < list.size(); i++) {
            array.put(list.get(i));
        }
        String saveString = array.toString();
        // commit writes synchronously, whereas setString uses apply, which returns before the
        // value reaches disk.
        mSharePreferences.edit().putString(key, saveString).commit();
    }
    
    /**
     * 保存字符串
     * 
     * @param key
     * @param value
     */
    public void setString(String key,String value) {
        mSharePreferences.edit().putString(key, value).apply();
    }
}
