/*
 * Builds a component page address by appending URL-encoded query parameters to a base string.
 */
package com.nd.ele.android.measure.problem.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

/**
 * 拼接组件页面地址参数
 */
public class CmpUtils {

    public CmpUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Appends each non-empty param as key=value (value url-encoded) to the cmp url.
     */
    public static String montageCmpParam(String cmp, Map<String, String> params) {
        // A null base, a null map or an empty map returns the input unchanged.
        if (cmp == null || params == null || params.isEmpty()) {
            return cmp;
        }
        StringBuilder builder = new StringBuilder(cmp);
        boolean first = !cmp.contains("?");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // An empty key or a null value is skipped and does not use up the '?'; an empty value
            // still gives "key=".
            if (TextUtils.isEmpty(entry.getKey()) || entry.getValue() == null) {
                continue;
            }
            builder.append(first ? '?' : '&').append(entry.getKey()).append('=').append(Uri.encode(entry.getValue()));
            first = false;
        }
        return builder.toString();
    }
}
