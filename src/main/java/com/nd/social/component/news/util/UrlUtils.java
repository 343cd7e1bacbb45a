/*
 * A single static helper turns the query of a URL into a map of decoded keys and values, dropping
 * any fragment.
 */
package com.nd.social.component.news.util;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the query parameters of a page URL.
 */
public final class UrlUtils {

    private UrlUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null when the URL has no query.
     */
    public static Map<String, String> parseQueryParams(String url) {
        if (TextUtils.isEmpty(url) || url.indexOf('?') < 0) {
            return null;
        }
        Map<String, String> params = new HashMap<String, String>();
        // Only the text after the first '?' is read, and everything from '#' on is cut. For
        // example, a?x=1&y=%20#top gives x→"1" and y→" ".
        String query = url.substring(url.indexOf('?') + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            // eq > 0 skips pairs with no '=' and pairs with an empty key. A later duplicate key
            // replaces the earlier value.
            if (eq > 0) {
                params.put(Uri.decode(pair.substring(0, eq)), Uri.decode(pair.substring(eq + 1)));
            }
        }
        return params;
    }
}
