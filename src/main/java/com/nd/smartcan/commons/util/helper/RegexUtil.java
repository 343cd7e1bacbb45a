package com.nd.smartcan.commons.util.helper;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Regular-expression checks on file names.
 */
public final class RegexUtil {
    private RegexUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** True when the name ends with a counter such as "(2)". */
    public static boolean isEndWithCount(String name) {
        return name != null && name.matches(".*\\(\\d+\\)$");
    }
}
