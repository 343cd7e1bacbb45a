/*
 * A static helper that turns a string map into one query-style string.
 */
package com.nd.android.weibo.common;

import com.nd.sdp.imapp.fix.Hack;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class ToolUtils {

    public ToolUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The query of the map: "$key=value" pairs joined by "&", values URL-encoded.
     */
    public static String getParamString(Map<String, String> param) {
        StringBuilder sb = new StringBuilder();
        // Order follows the map's iteration order. An empty map gives an empty string, and a null
        // map throws.
        for (Map.Entry<String, String> entry : param.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // A null value is written as empty, so the map {b=null} yields "$b=".
            String value = entry.getValue() == null ? "" : entry.getValue();
            try {
                // Uses form encoding, so "x y&z" becomes "x+y%26z". UTF-8 is a charset every Java
                // platform must support, so the catch is not reached in practice.
                value = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            sb.append('$').append(entry.getKey()).append('=').append(value);
        }
        return sb.toString();
    }
}
