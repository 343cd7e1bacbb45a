/*
 * Checks the shape of an email after trimming surrounding spaces; null gives false.
 */
package com.nd.hy.android.enroll.utils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.regex.Pattern;

public class EnrollMatcherUtil {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public EnrollMatcherUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean matcherEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }
}
