/*
 * Reflection helpers that find a field or method by name anywhere in an object's class chain, make
 * it accessible and read, write or call it; the accessors resolve members through getDeclaredField
 * and getDeclaredMethod and swallow failures, returning null or doing nothing.
 */
package com.nd.android.skin.util;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 用反射来访问控件的field或执行方法
 *
 */
@SuppressWarnings( { "rawtypes", "unchecked" })
public final class ReflectionUtils {
    public ReflectionUtils() {
        // 不会执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取object的声明的field
     */
    public static Field getDeclaredField(Object object, String name) {
        // Walks from the runtime class up through its superclasses, stopping before Object, so
        // private members of ancestors are found; the nearest declaring class wins, and null means
        // no class below Object declares the name.
        for (Class clazz = object.getClass(); clazz != Object.class; clazz = clazz.getSuperclass()) {
            try {
                return clazz.getDeclaredField(name);
            } catch (Exception e) {
                // 这里可以不用处理
            }
        }

        return null;
    }

    /**
     * 获取object的声明的方法
     */
    public static Method getDeclaredMethod(Object object, String name, Class<?>... parameterTypes) {
        // Same walk as for fields; parameterTypes must match the declaration exactly, since
        // getDeclaredMethod does no widening or boxing.
        for (Class clazz = object.getClass(); clazz != Object.class; clazz = clazz.getSuperclass()) {
            try {
                return clazz.getDeclaredMethod(name, parameterTypes);
            } catch (Exception e) {
                // 这里可以不用处理
            }
        }

        return null;
    }

    public static Object getFieldValue(Object object, String fieldName) {
        Object result = null;
        Field field = ReflectionUtils.getDeclaredField(object, fieldName);
        if (field != null) {
            try {
                field.setAccessible(true);
                result = field.get(object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    // A null return is ambiguous: the method was not found, the call failed and was printed, or
    // the method itself returned null or void.
    public static Object invokeMethod(Object object, String methodName, Class<?>[] parameterTypes,
            Object[] parameters) {
        Method method = ReflectionUtils.getDeclaredMethod(object, methodName, parameterTypes);
        if (method != null) {
            try {
                method.setAccessible(true);
                return method.invoke(object, parameters);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    // Does nothing when no field of that name exists; type mismatches and access errors are only
    // printed.
    public static void setFieldValue(Object object, String fieldName, Object value) {
        Field field = ReflectionUtils.getDeclaredField(object, fieldName);

        if (field != null) {
            try {
                field.setAccessible(true);
                field.set(object, value);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
