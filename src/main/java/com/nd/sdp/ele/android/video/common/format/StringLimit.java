/*
 * Cuts a string to a maximum length and returns the literal text "null" for a null or empty input.
 */
package com.nd.sdp.ele.android.video.common.format;

import android.text.TextUtils;

public class StringLimit {

    /**
     * 字符串截取
     *
     * @return String
     */
    public static String limit(int maxLength, String str) {

        if (TextUtils.isEmpty(str)) {
            return "null";
        } else {
            // For maxLength 5, "abcdefg" becomes "abcde".
            if (str.length() > maxLength) {
                // 超过规定长度截取
                return str.substring(0, maxLength);
            }
            return str;
        }
    }
}
