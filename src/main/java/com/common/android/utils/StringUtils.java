/*
 * Decides whether text is null, empty or only whitespace.
 */
package com.common.android.utils;

import com.nd.sdp.imapp.fix.Hack;

public class StringUtils {

    public StringUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** null, "" or only blanks */
    public static boolean isEmpty(CharSequence str) {
        // trim drops characters up to U+0020, so tabs and newlines count as blank.
        return str == null || str.toString().trim().length() == 0;
    }
}
