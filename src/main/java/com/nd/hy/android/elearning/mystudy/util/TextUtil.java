/*
 * Helpers for text display: a null or empty check, left padding of a string to a width, and
 * setting a TextView with a fallback resource text when the value is missing.
 */
package com.nd.hy.android.elearning.mystudy.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.nd.hy.android.elearning.mystudy.R;

public class TextUtil {
    /**
     * Only null and "" count as empty here; whitespace-only text returns false, unlike
     * StringUtils.isEmpty.
     */
    public static boolean isNullOrEmpty(TextView textview, String txt) {
        if (textview == null || TextUtils.isEmpty(txt)) {
            return true;
        }

        return false;
    }

    /**
     * Null or empty input becomes "0", and strings at least len long come back unchanged. With len
     * 3 and "7", the loop skips i == 2 and appends two spaces, giving "  7".
     */
    public static String replaceString(int len, String string) {
        if (TextUtils.isEmpty(string)) {
            string = "0";
        }
        int slen = string.length();

        if (slen < len) {
            StringBuffer sb = new StringBuffer(len);
            for (int i = 0; i < len; ++i) {
                if (i != len - slen) {
                    sb.append(" ");
                }
            }

            sb.append(string);
            return sb.toString();
        }

        return string;
    }

    public static void setTextView(Context context, TextView textview, String txt) {
        if (null == textview) {
            return;
        }
        // The literal text "null" is treated as missing too, so a value written from a null object
        // shows the fallback string.
        if (TextUtils.isEmpty(txt) || "null".equals(txt)) {
            textview.setText(context.getResources().getString(R.string.ele_mysearch_empty_data));
        } else {
            textview.setText(txt);
        }

    }

}
