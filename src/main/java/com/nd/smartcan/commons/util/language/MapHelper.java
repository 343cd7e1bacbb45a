package com.nd.smartcan.commons.util.language;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.Map;

/**
 * Typed reads from JSON-like maps.
 */
public final class MapHelper {
    private MapHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Object getObjectByKey(Map<String, Object> map, String key) {
        return map == null ? null : map.get(key);
    }

    /** Strings as they are, maps and lists as JSON text, other values as their text. */
    public static String getStringValueByKey(Map<String, Object> map, String key, String defaultValue) {
        Object value = getObjectByKey(map, key);
        if (value == null) {
            return defaultValue;
        }
        if (value instanceof Map || value instanceof List) {
            try {
                return Json2Std.getObectMapper().writeValueAsString(value);
            } catch (JsonProcessingException e) {
                return defaultValue;
            }
        }
        return value.toString();
    }

    public static long getLongValueByKey(Map<String, Object> map, String key, long defaultValue) {
        Object value = getObjectByKey(map, key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return value == null ? defaultValue : StringUtils.parseStringToLong(value.toString(), defaultValue);
    }

    public static int getIntValueByKey(Map<String, Object> map, String key, int defaultValue) {
        Object value = getObjectByKey(map, key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return value == null ? defaultValue : StringUtils.parseStringToInt(value.toString(), defaultValue);
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> getMapByKey(Map<String, Object> map, String key) {
        Object value = getObjectByKey(map, key);
        return value instanceof Map ? (Map<String, Object>) value : null;
    }

    @SuppressWarnings("unchecked")
    public static List<Object> getListByKey(Map<String, Object> map, String key) {
        Object value = getObjectByKey(map, key);
        return value instanceof List ? (List<Object>) value : null;
    }

    /** Turns Long values into strings, in nested maps and lists too. */
    @SuppressWarnings("unchecked")
    public static void mapValueLongToString(Map<String, Object> map) {
        if (map == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Long) {
                entry.setValue(value.toString());
            } else if (value instanceof Map) {
                mapValueLongToString((Map<String, Object>) value);
            } else if (value instanceof List) {
                listMapValueLongToString((List) value);
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void listMapValueLongToString(List list) {
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            Object value = list.get(i);
            if (value instanceof Long) {
                list.set(i, value.toString());
            } else if (value instanceof Map) {
                mapValueLongToString((Map<String, Object>) value);
            } else if (value instanceof List) {
                listMapValueLongToString((List) value);
            }
        }
    }
}
