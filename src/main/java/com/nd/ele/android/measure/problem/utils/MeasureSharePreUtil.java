package com.nd.ele.android.measure.problem.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Lazily created singleton over one private preferences file.
 */
public class MeasureSharePreUtil {
    private static MeasureSharePreUtil mInstance;
    /**
     * Static, so the preferences opened by the first instance serve every later caller.
     */
    private static SharedPreferences mSharePreferences;
    private static final String CONFIG_NAME = "exam_module.sp";
    public static final String TAG = MeasureSharePreUtil.class
            .getSimpleName();

    /**查询成绩时是否显示查询提示Key**/
    public static final String HYEE_SP_KEY_EXAM_SEEK = "HYEE_SP_KEY_EXAM_SEEK";


    private MeasureSharePreUtil(Context context) {
        mSharePreferences = context
                .getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 初始化一个唯一实例
     *
     * @param context 上下文.
     * @return 单例实例对象.
     */
    public static MeasureSharePreUtil getInstatce(Context context) {
        // Not synchronized; only the context from the first call is used, and later contexts are
        // ignored.
        if (mInstance == null) {
            mInstance = new MeasureSharePreUtil(context);
        }
        return mInstance;
    }

    /**
     * 获取Boolean
     *
     * @param key          Sp对应的key值
     * @param defaultValue 如果没有找到对应key值，默认返回值
     * @return boolean
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        return mSharePreferences.getBoolean(key, defaultValue);
    }

    /**
     * 获取int
     *
     * @param key          Sp对应的key值
     * @param defaultvalue 如果没有找到对应key值，默认返回值
     * @return int
     */
    public int getInt(String key, int defaultvalue) {
        return mSharePreferences.getInt(key, defaultvalue);
    }

    /**
     * 获取long
     *
     * @param key          Sp对应的key值
     * @param defaultvalue 如果没有找到对应key值，默认返回值
     * @return long
     */
    public long getLong(String key, long defaultvalue) {
        return mSharePreferences.getLong(key, defaultvalue);
    }

    /**
     * 获取string
     *
     * @param key          Sp对应的key值
     * @param defaultvalue 如果没有找到对应key值，默认返回值
     * @return string
     */
    public String getString(String key, String defaultvalue) {
        return mSharePreferences.getString(key, defaultvalue);
    }

    /**
     * 判断sp中是否包含指定的key值
     *
     * @param key Sp对应的key值
     * @return boolean
     */
    public boolean isContains(String key) {

        return mSharePreferences.contains(key);
    }

    /**
     * 删除sp中指定的key值
     *
     * @param key Sp对应的key值
     * @return boolean
     */
    public boolean removeCfgItem(String key) {
        // Removal uses the synchronous commit and returns whether the write succeeded, unlike the
        // setters, which apply in the background.
        return mSharePreferences.edit().remove(key).commit();
    }

    /**
     * 存入一个对应key值存入一个int值
     *
     * @param key   Sp对应的key
     * @param value 对应的int值
     */
    public void setValue(String key, int value) {
        // The setters use apply, so the value is readable at once but written to disk later.
        mSharePreferences.edit().putInt(key, value).apply();
    }

    /**
     * 存入一个对应key值存入一个Long值
     *
     * @param key   Sp对应的key
     * @param value 对应的Long值
     */
    public void setValue(String key, long value) {
        mSharePreferences.edit().putLong(key, value).apply();
    }

    /**
     * 存入一个对应key值存入一个string值
     *
     * @param key   Sp对应的key
     * @param value 对应的string值
     */
    public void setValue(String key, String value) {
        mSharePreferences.edit().putString(key, value).apply();
    }

    /**
     * 存入一个对应key值存入一个boolean值
     *
     * @param key   Sp对应的key
     * @param value 对应的boolean值
     */
    public void setValue(String key, boolean value) {
        mSharePreferences.edit().putBoolean(key, value).apply();
    }
}
