/*
 * Converts between JSON and objects through one lazily created Jackson ObjectMapper shared by both
 * methods; any failure is printed and returned as null rather than thrown.
 */
package com.nd.hy.android.error.log.util;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;

public class JsonUtils {

    public JsonUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    static ObjectMapper om;

    /**
     * Returns null both for unparsable JSON and for the JSON literal null, so callers cannot tell
     * the two apart.
     */
    public static <T> T readValue(String json, Class<T> clz) {
        T t = null;
        if (om == null) {
            om = new ObjectMapper();
        }

        try {
            t = om.readValue(json, clz);
            return t;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    public static String toJson(Object o) {
        if (om == null) {
            om = new ObjectMapper();
        }
        String json;
        try {
            json = om.writeValueAsString(o);
            return json;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }
}
