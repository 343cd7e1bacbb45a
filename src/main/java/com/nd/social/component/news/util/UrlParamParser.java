/*
 * Splits a URL's query string into a map of parameter names to values. It returns an empty map for
 * an empty URL or a URL without a query.
 */
package com.nd.social.component.news.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class UrlParamParser {
    public static Map<String, String> parseQueryParams(String url) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(url)) {
            String query = extractQuery(url);
            if (!TextUtils.isEmpty(query)) {
                // For example, "x?id=5&flag&k=" gives id→"5", flag→"" and k→"". With a duplicate
                // key the last value wins, and "a=b=c" keeps only a→"b".
                String[] items = query.split("[&]");
                for (String e : items) {
                    String[] p = e.split("[=]");
                    if (p.length > 1) {
                        params.put(p[0], p[1]);
                    } else if (p.length > 0 && !TextUtils.isEmpty(p[0])) {
                        params.put(p[0], "");
                    }
                }
            }
        }
        return params;
    }

    private static String extractQuery(String url) {
        if (!TextUtils.isEmpty(url)) {
            String[] queryParts = url.split("[?]");
            // Returns the text between the first "?" and any second "?". It returns "" when there
            // is no "?" or when nothing comes before it; for example, "?a=1" gives "".
            return (url.length() > 1 && queryParts.length > 1 && !TextUtils.isEmpty(queryParts[0]))
                   ? queryParts[1] : "";
        }
        return url;
    }
}
