/*
 * Static helpers for nulls: a fallback value for null, an equality test that accepts null and a
 * toString that accepts null.
 */
package com.nd.hy.android.commons.util;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

public final class ObjectUtils {
    private ObjectUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    public static <T> T getNoNull(T src, @NonNull T defaultValue) {
        return src == null ? defaultValue : src;
    }

    public static boolean safeEquals(Object left, Object right) {
        // Two nulls count as equal, and a null left against a non-null right does not; otherwise
        // left's equals decides.
        return left == null ? right == null : left.equals(right);
    }

    public static String toString(Object src) {
        // A null gives the text "null" instead of throwing.
        return src == null ? "null" : src.toString();
    }
}
