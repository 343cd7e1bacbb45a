/*
 * Static helpers for the backpack screens. They send custom statistics events and page sessions
 * through EventAspect, check network availability and numeric strings, and decide layout direction
 * from the app language setting. beginPage and endPage add the "social_backpack_" prefix to page
 * names, the same prefix used by the event ids callers pass to trackEvent.
 */
package com.nd.android.backpacksystem.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import utils.EventAspect;

public final class BackpackUtils {
    public BackpackUtils() {
        super();
    }

    /**
     * Same as the three-argument form with a null parameter map.
     */
    public static void trackEvent(Context context, String eventId) {
        trackEvent(context, eventId, null);
    }

    public static void trackEvent(Context context, String eventId, Map parameters) {
        EventAspect.statisticsEvent(context, eventId, parameters);
        Logger.i(context.getClass().getSimpleName(), "\u53d1\u9001\u81ea\u5b9a\u4e49\u4e8b\u4ef6id\uff1a" + eventId);
    }

    public static boolean isNetworkAvailable(Context context) {
        boolean available = false;
        if (context != null) {
            // "connectivity" is the value of Context.CONNECTIVITY_SERVICE. The result is false for
            // a null context or when there is no active network.
            NetworkInfo networkInfo = ((ConnectivityManager)context.getSystemService("connectivity")).getActiveNetworkInfo();
            if (networkInfo != null) {
                available = networkInfo.isAvailable();
            }
        }

        return available;
    }

    public static boolean isNumeric(String string) {
        boolean numeric = false;
        // Null, empty and blank strings are not numeric. Otherwise the whole untrimmed string must
        // be ASCII digits, so "12" passes but " 12" and "-1" do not.
        if (string != null && !"".equals(string.trim())) {
            Pattern pattern = Pattern.compile("[0-9]*");
            if (pattern.matcher(string).matches()) {
                numeric = true;
            }
        }

        return numeric;
    }

    public static void beginPage(Context context, String pageName) {
        EventAspect.beginSession(context);
        EventAspect.startPage(context, "social_backpack_" + pageName);
    }

    /**
     * With the app language set to "default", the device locale decides: a language code
     * containing "ar" on API 17 or above gives true. Any other setting gives true only if it
     * contains "ar", so "ar" gives true and "en" gives false. The context argument is not read.
     */
    public static boolean isRtl(Context context) {
        boolean rtl = true;
        String languageType = AppFactory.instance().getAppLanguageType();
        if (languageType.equals("default")) {
            if (!Locale.getDefault().getLanguage().contains("ar") || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                rtl = false;
            }
        } else if (!languageType.contains("ar")) {
            rtl = false;
        }

        return rtl;
    }

    /**
     * Ends the session and page that beginPage opened under the same name.
     */
    public static void endPage(Context context, String pageName) {
        EventAspect.endSession(context);
        EventAspect.endPage(context, "social_backpack_" + pageName);
    }
}
