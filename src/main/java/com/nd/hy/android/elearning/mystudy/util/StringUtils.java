/*
 * Null, empty and whitespace-only text all count as empty, so "  " returns true.
 */
package com.nd.hy.android.elearning.mystudy.util;

public class StringUtils
{
    public static boolean isEmpty(String text)
    {
        return text == null || text.trim().isEmpty();
    }
}
