/*
 * Converts beans to and from JSON text with one shared Jackson ObjectMapper. Null input, empty
 * text and any Jackson failure all become null after logging, so callers such as AlbumStore test
 * for null instead of catching.
 */
package com.nd.module_cloudalbum.sdk.config;

import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;

/**
 * JSON text of the beans stored in local tables; failures give null.
 */
public class JsonUtils2 {
    /**
     * Unknown fields are ignored when reading, so stored JSON that carries extra properties still
     * loads into the bean.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public JsonUtils2() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String toJson(Object value) {
        if (value == null) {
            return null;
        }
        try {
            return MAPPER.writeValueAsString(value);
        } catch (Exception e) {
            Log.e("JsonUtils2", "toJson error", e);
            return null;
        }
    }

    /**
     * Null or empty text gives null without parsing.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return MAPPER.readValue(json, type);
        } catch (Exception e) {
            Log.e("JsonUtils2", "fromJson error", e);
            return null;
        }
    }
}
