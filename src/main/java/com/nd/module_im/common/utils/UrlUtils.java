package com.nd.module_im.common.utils;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.regex.Pattern;

/**
 * Patterns for the links and phone numbers found in chat text.
 */
public final class UrlUtils {

    /**
     * A web address, with or without scheme (http, https, rtsp, ftp) or "www.".
     */
    public static final Pattern WEB_URL = Pattern.compile(
            "((https?|rtsp|ftp)://|www\\.)[A-Za-z0-9\\-_.]+(:\\d+)?(/[A-Za-z0-9\\-_.~!*'();:@&=+$,/?%#\\[\\]{}|]*)?",
            Pattern.CASE_INSENSITIVE);

    /**
     * A phone number: mobile (11 digits starting with 1), landline with optional area code, or a
     * 5 to 12 digit service number.
     */
    public static final Pattern PHONE_URL = Pattern.compile(
            "(?<![0-9])(1[3-9]\\d{9}|0\\d{2,3}-?\\d{7,8}|\\d{5,12})(?![0-9])");

    /**
     * Either of the two, links first.
     */
    public static final Pattern ALL_PATTERN_URL = Pattern.compile(
            WEB_URL.pattern() + "|" + PHONE_URL.pattern(), Pattern.CASE_INSENSITIVE);

    private static final Pattern TEL_PHONE = Pattern.compile("0\\d{2,3}-?\\d{7,8}|\\d{7,8}");

    private static final Pattern WHOLE_PHONE = Pattern.compile("^(" + PHONE_URL.pattern() + ")$");

    private UrlUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isUrl(String text) {
        return !TextUtils.isEmpty(text) && WEB_URL.matcher(text).find();
    }

    public static boolean isPhone(String text) {
        return !TextUtils.isEmpty(text) && WHOLE_PHONE.matcher(text).matches();
    }

    /**
     * @return whether the text is a landline number
     */
    public static boolean isTelPhone(String text) {
        return !TextUtils.isEmpty(text) && TEL_PHONE.matcher(text).matches();
    }

    /**
     * Puts "http://" before an address without scheme and lower-cases a known scheme.
     */
    public static String makeUrl(String url) {
        if (url == null) {
            return null;
        }
        String[] prefixes = {"http://", "https://", "rtsp://", "ftp://"};
        for (String prefix : prefixes) {
            if (url.regionMatches(true, 0, prefix, 0, prefix.length())) {
                return prefix + url.substring(prefix.length());
            }
        }
        return prefixes[0] + url;
    }
}
