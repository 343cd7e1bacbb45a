/*
 * String helpers for HTTP requests: parse a query string into HttpClient name/value pairs, build a
 * UTF-8 encoded query string from a map, and hash text to SHA-1 hex.
 */
package com.erp.common.util;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StrHelper {

    public StrHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** "a=1&b=2" into name/value pairs; pieces without "=" get an empty value. */
    public static List<NameValuePair> toNameValuePairList(String params) {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        if (TextUtils.isEmpty(params)) {
            return list;
        }
        // Values are not URL-decoded. Empty pieces such as the middle of "a=1&&b=2" are skipped.
        for (String pair : params.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            // The split is at the first "=", so "k=a=b" gives key "k" and value "a=b", and "=v"
            // gives an empty key.
            int i = pair.indexOf('=');
            list.add(i < 0 ? new BasicNameValuePair(pair, "")
                    : new BasicNameValuePair(pair.substring(0, i), pair.substring(i + 1)));
        }
        return list;
    }

    /** The map as a UTF-8 encoded query string, or "" when there is nothing. */
    public static String encodeUrl(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        try {
            // Pairs come out in the map's iteration order. URLEncoder turns a space into "+".
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // A null value is written as an empty value, for example "k=".
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /** SHA-1 of the string as lower-case hex. */
    public static String getStringSHA(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            // A null string throws inside the try and comes back as "".
            byte[] bytes = md.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff stops a negative byte from printing as eight hex digits. %02x
                // pads, so the 20 digest bytes give 40 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
