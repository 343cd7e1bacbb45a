/*
 * Joins a list of strings with no separator; a null list gives null and an empty list gives "".
 */
package com.nd.sdp.ele.android.video.common.format;

import java.util.List;

public class ListToString {
    public static String toString(List<String> list) {
        String result = null;

        if (null != list) {
            StringBuilder sb = new StringBuilder();

            for (String item : list) {
                sb.append(item);
            }

            result = sb.toString();
        }

        return result;
    }
}
