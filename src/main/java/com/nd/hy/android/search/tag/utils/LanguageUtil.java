/*
 * Turns the device's configured locale into a language tag: Chinese and an empty language both
 * become "zh-CN", and any other language is returned as its bare code.
 */
package com.nd.hy.android.search.tag.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import java.util.Locale;

/**
 * 获取语言工具类.
 * 
 */
public class LanguageUtil {

    /**
     * 获取当前语言.
     * 
     * @param context 设备 context 对象
     * @return 当前语言名称
     */
    public static String getCurrentLanguage(Context context) {

        String currentLang;
        Configuration config = context.getResources().getConfiguration();

        currentLang = config.locale.getLanguage();

        // Locale.CHINESE has the language "zh", so a zh_TW locale also maps to "zh-CN".
        if (currentLang.equals(Locale.CHINESE.getLanguage())) {
            currentLang = "zh-CN";
        }
        if (TextUtils.isEmpty(currentLang)) {
            currentLang = "zh-CN";
        }
        return currentLang;
    }
}
