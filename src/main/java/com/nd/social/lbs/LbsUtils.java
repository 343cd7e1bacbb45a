/*
 * Static helpers for the location screens: short toasts from a resource id or from text, the
 * language code of the current configuration, and AMap's search language. init only calls
 * prepareSearch. The language it sets stays until prepareSearch is called again.
 */
package com.nd.social.lbs;

import android.content.Context;
import android.widget.Toast;

import com.amap.api.services.core.ServiceSettings;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Locale;

/**
 * Helpers of the location screens: toasts, the language and the AMap search set-up.
 */
public final class LbsUtils {

    private LbsUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static String getLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // If the configuration has no locale, the JVM default is used. The result is the language
        // code, such as "zh" or "en".
        return (locale == null ? Locale.getDefault() : locale).getLanguage();
    }

    public static void init(Context context) {
        prepareSearch(context);
    }

    /**
     * AMap search answers in the app's language: Chinese or English.
     */
    public static void prepareSearch(Context context) {
        // Only "zh" selects Chinese; every other language, for example "fr", gets English.
        ServiceSettings.getInstance().setLanguage("zh".equals(getLanguage(context))
                ? ServiceSettings.CHINESE : ServiceSettings.ENGLISH);
    }
}
