package com.nd.hy.android.commons.bridge;

import com.nd.hy.android.commons.bridge.ann.ExportMethod;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Calls a method by the name its @ExportMethod gives, on the object last registered for that name,
 * so that loosely coupled views can ask each other for data.
 */
public class MethodBridge {
    private static final Map<String, Object[]> sMethods = new HashMap<>();

    public MethodBridge() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void registerAnnotatedClass(Object target) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                ExportMethod ann = method.getAnnotation(ExportMethod.class);
                if (ann != null) {
                    method.setAccessible(true);
                    synchronized (sMethods) {
                        sMethods.put(ann.name(), new Object[]{target, method});
                    }
                }
            }
        }
    }

    public static void unregisterAnnotatedClass(Object target) {
        synchronized (sMethods) {
            for (java.util.Iterator<Object[]> it = sMethods.values().iterator(); it.hasNext(); ) {
                if (it.next()[0] == target) {
                    it.remove();
                }
            }
        }
    }

    /** Returns null when nothing is registered under the name. */
    @SuppressWarnings("unchecked")
    public static <T> T call(String name, Object... args) {
        Object[] entry;
        synchronized (sMethods) {
            entry = sMethods.get(name);
        }
        if (entry == null) {
            return null;
        }
        try {
            return (T) ((Method) entry[1]).invoke(entry[0], args);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        }
    }

    /** Like call, but gives defValue when nothing answers or the call fails. */
    public static <T> T callSafe(String name, T defValue, Object... args) {
        try {
            T result = call(name, args);
            return result == null ? defValue : result;
        } catch (RuntimeException e) {
            return defValue;
        }
    }
}
