package com.nd.sdp.star.starmodule.util;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Reads a named value from a map, a getter or a field; null when there is none.
 */
public final class ReflectHelper {

    private ReflectHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Object getValue(Object object, String name) {
        if (object == null || name == null) {
            return null;
        }
        if (object instanceof Map) {
            return ((Map) object).get(name);
        }
        try {
            return object.getClass().getMethod("get" + Character.toUpperCase(name.charAt(0)) + name.substring(1)).invoke(object);
        } catch (Exception ignored) {
        }
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (Exception ignored) {
            }
        }
        return null;
    }
}
