package com.nd.smartcan.commons.util.language;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reflection helpers that log failures and return null.
 */
public final class ReflectHelper {
    private static final String TAG = "ReflectHelper";

    private ReflectHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Class<?> getClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            Logger.w(TAG, "getClass:" + className);
            return null;
        }
    }

    public static Object getClassInstance(Class<?> clazz) {
        try {
            return clazz.newInstance();
        } catch (Exception e) {
            Logger.w(TAG, "getClassInstance:" + e);
            return null;
        }
    }

    /** Public method of the class or its supers, else a declared one of the class. */
    public static Method getMethod(Class<?> clazz, String name, Class<?>... paramTypes) {
        try {
            return clazz.getMethod(name, paramTypes);
        } catch (NoSuchMethodException e) {
            try {
                Method m = clazz.getDeclaredMethod(name, paramTypes);
                m.setAccessible(true);
                return m;
            } catch (NoSuchMethodException e1) {
                return null;
            }
        }
    }

    public static Object invoke(Method method, Object receiver, Object... args) {
        try {
            return method.invoke(receiver, args);
        } catch (Exception e) {
            Logger.w(TAG, "invoke " + method.getName() + ":" + e);
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> Class<T> getSuperClassGenericType(Class<?> clazz, int index) {
        Type type = clazz.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type[] params = ((ParameterizedType) type).getActualTypeArguments();
            if (index >= 0 && index < params.length && params[index] instanceof Class) {
                return (Class<T>) params[index];
            }
        }
        return (Class<T>) Object.class;
    }
}
