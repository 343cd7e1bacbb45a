package com.nd.android.storesdk.common;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * URL query building and IP checks for the store DAOs.
 */
public class ToolUtils {

    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    public ToolUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Joins entries as "key=value" pairs separated by "&"; only the values are encoded.
     */
    public static String getParamString(Map<String, String> param) {
        StringBuilder sb = new StringBuilder();
        Iterator<Map.Entry<String, String>> iter = param.entrySet().iterator();
        boolean isFirst = true;
        while (iter.hasNext()) {
            if (isFirst) {
                isFirst = false;
            } else {
                sb.append("&");
            }
            Map.Entry<String, String> entry = iter.next();
            sb.append(entry.getKey()).append("=").append(getURLParam(entry.getValue()));
        }
        return sb.toString();
    }

    public static String getURLParam(String param) {
        String result = "";
        try {
            result = Uri.encode(param, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Appends the query to the template; "?" is added only when the template has none.
     */
    public static String getUrlFormat(String template, Map<String, String> param) {
        if (param == null || param.isEmpty()) {
            return template;
        }
        StringBuilder sb = new StringBuilder(template);
        if (!template.contains("?")) {
            sb.append("?");
        }
        sb.append(getParamString(param));
        return sb.toString();
    }

    /**
     * True for a dotted IPv4 address such as 192.168.1.10.
     */
    public static boolean isValidIP(String ip) {
        if (TextUtils.isEmpty(ip)) {
            return false;
        }
        return IPV4.matcher(ip.trim()).matches();
    }
}
