/*
 * Helpers that build query-string pieces for the activity server. Empty values are always dropped.
 * toParam and toParamWithoutAnd make one pair each; mapToString joins a whole map. initMapParams
 * and initBaseMapParams fill such a map from single values or from an ActParamGetActs, again
 * skipping empty values.
 */
package com.nd.sdf.activity.common.util;

import android.text.TextUtils;

import com.nd.sdf.activity.module.activity.ActParamGetActs;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

/**
 * Builds the query strings of the activity server: "&key=value" pieces (empty values left out) and
 * "?k=v&..." from a map.
 */
public final class ActParamUtils {

    private ActParamUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * E.g. ("limit", 20) gives "&limit=20", while ("limit", "") gives "" without the "&".
     */
    public static String toParam(String key, Object value) {
        String s = toParamWithoutAnd(key, value);
        return s.length() == 0 ? s : "&" + s;
    }

    public static String toParamWithoutAnd(String key, Object value) {
        // Null, or a value whose toString() is empty, gives "".
        if (value == null || TextUtils.isEmpty(value.toString())) {
            return "";
        }
        return key + "=" + value;
    }

    public static String mapToString(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            // Pairs come in the map's iteration order. The first kept pair gets "?" and the rest
            // "&": {a=1, b="", c=3} gives "?a=1&c=3". A null or empty map gives "".
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() == null || e.getValue().length() == 0) {
                    continue;
                }
                sb.append(sb.length() == 0 ? "?" : "&").append(e.getKey()).append("=").append(e.getValue());
            }
        }
        return sb.toString();
    }

    public static void initMapParams(Map<String, String> params, String key, String value) {
        // Null or empty values are not put, so any earlier value for the key stays.
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    public static void initBaseMapParams(Map<String, String> params, ActParamGetActs acts) {
        initMapParams(params, "$offset", acts.offset);
        initMapParams(params, "$limit", acts.limit);
        // count is turned into text first; the params map and acts must not be null.
        initMapParams(params, "$count", String.valueOf(acts.count));
        initMapParams(params, "$filter", acts.filter);
        initMapParams(params, "geo_location", acts.geoLocation);
        initMapParams(params, "scope_id", acts.scope_id);
        initMapParams(params, "scope_type", acts.scope_type);
    }
}
