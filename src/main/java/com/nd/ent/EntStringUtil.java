package com.nd.ent;

import com.nd.sdp.imapp.fix.Hack;

public class EntStringUtil {

    private EntStringUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * True if the strings are equal or both null.
     */
    public static boolean equal(CharSequence a, CharSequence b) {
        // Uses equals, so equality follows the CharSequence type; a String and a StringBuilder
        // with equal text are not equal.
        return (a == null)
                ? (b == null)
                : (b != null && a.equals(b));
    }

    /**
     * True if the string is null or 0-length.
     *
     * @param str the string to be examined
     * @return true if str is null or zero length
     */
    public static boolean isEmpty(CharSequence str) {
        // Whitespace-only strings are not empty.
        return str == null || str.length() == 0;
    }
}
