package com.nd.hy.android.elearning.compulsorynew.view.utils;

import com.nd.sdp.imapp.fix.Hack;

import java.text.DecimalFormat;

public class StringUtil {

    public StringUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /** One decimal at most: 2.0 gives "2", 2.25 gives "2.3". */
    public static String getFloatString(float value) {
        return new DecimalFormat("0.#").format(value);
    }

    /** Two decimals at most: 2.0 gives "2", 2.256 gives "2.26". */
    public static String getFloatString2(float value) {
        return new DecimalFormat("0.##").format(value);
    }

    /** Hours with at most one decimal: 2.0 gives "2", 2.25 gives "2.3". */
    public static String doubleFormat(float value) {
        return getFloatString(value);
    }

    /** The text cut to maxLength characters with the suffix added; shorter text as it is. */
    public static String getLimitLengthString(String text, int maxLength, String suffix) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + suffix;
    }
}
