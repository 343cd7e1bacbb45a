/*
 * Works out the app's current language tag and puts it into page URLs as the lang query parameter.
 * Any lang value already in the URL is removed first, and a #fragment is kept at the end.
 */
package com.nd.social.nnv.library.util;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.Locale;

/**
 * Puts the app's current language into page URLs (parameter "lang").
 */
public class Utils {
    private static final String LANG = "lang";

    public Utils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Uses the locale of the app's resources. If that lookup throws or yields null, the device
     * default locale is used instead.
     */
    public static String getLanguage() {
        Locale locale = null;
        try {
            locale = AppFactory.instance().getApplicationContext().getResources().getConfiguration().locale;
        } catch (Exception e) {
            locale = Locale.getDefault();
        }
        if (locale == null) {
            locale = Locale.getDefault();
        }
        // The result is the language alone when no country is set, otherwise language-country, for
        // example "en" or "zh-CN".
        return TextUtils.isEmpty(locale.getCountry()) ? locale.getLanguage()
                : locale.getLanguage() + "-" + locale.getCountry();
    }

    /**
     * Sets (or replaces) the lang parameter of the URL to the current language.
     */
    public static String addLanguage(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // The fragment is split off first so that the new parameter lands in the query, not after
        // the #.
        int hash = url.indexOf('#');
        String fragment = hash < 0 ? "" : url.substring(hash);
        String base = hash < 0 ? url : url.substring(0, hash);
        base = base.replaceAll("([?&])" + LANG + "=[^&]*&?", "$1");
        // Drops a dangling separator left by the removal, so the append below never produces "?&"
        // or "&&".
        if (base.endsWith("&") || base.endsWith("?")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + (base.contains("?") ? "&" : "?") + LANG + "=" + Uri.encode(getLanguage()) + fragment;
    }

    public static String replaceUrlByLanguage(String url) {
        return addLanguage(url);
    }
}
