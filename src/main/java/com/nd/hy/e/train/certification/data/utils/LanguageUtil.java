/*
 * Reports the language code of the configuration's locale, turning Chinese "zh" (any region) or an
 * empty code into "zh-CN"; others such as "en" pass through.
 */
package com.nd.hy.e.train.certification.data.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

public class LanguageUtil {

    public LanguageUtil() {
    }

    public static String getCurrentLanguage(Context context) {
        String result = context.getResources().getConfiguration().locale.getLanguage();
        if (result.equals(Locale.CHINESE.getLanguage())) {
            result = "zh-CN";
        }
        return TextUtils.isEmpty(result) ? "zh-CN" : result;
    }
}
