/*
 * Copies values between a Bundle and the @Restore fields of an object and its superclasses,
 * reflecting over declared fields up to Object. loadState writes bundle values into the fields.
 * saveState chooses the Bundle put method from the runtime type of each field's value. keyOf gives
 * both methods the same key.
 */
package com.nd.hy.android.commons.data;

import android.os.Bundle;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.lang.reflect.Field;

/** Moves the @Restore fields of an object from and to a Bundle. */
public class RestoreUtil {

    public RestoreUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void loadState(Bundle bundle, Object target) {
        if (bundle == null || target == null) {
            return;
        }
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Restore restore = field.getAnnotation(Restore.class);
                String key = restore == null ? null : keyOf(restore, field);
                // Fields whose key is absent from the bundle keep their current values.
                if (key == null || !bundle.containsKey(key)) {
                    continue;
                }
                Object value = bundle.get(key);
                // A null cannot be set on a primitive field, so it is skipped rather than thrown.
                // Field.set unboxes a boxed value for a primitive field, while a value of the
                // wrong type ends up as an IllegalStateException.
                if (value == null && field.getType().isPrimitive()) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(target, value);
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    throw new IllegalStateException("Cannot restore " + field, e);
                }
            }
        }
    }

    public static void saveState(Bundle bundle, Object target) {
        if (bundle == null || target == null) {
            return;
        }
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Restore restore = field.getAnnotation(Restore.class);
                if (restore == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(target);
                    String key = keyOf(restore, field);
                    if (value == null) {
                        // A null removes the key, so a later loadState leaves the field untouched.
                        bundle.remove(key);
                    } else if (value instanceof Parcelable) {
                        bundle.putParcelable(key, (Parcelable) value);
                    } else if (value instanceof CharSequence && !(value instanceof String)) {
                        bundle.putCharSequence(key, (CharSequence) value);
                    } else if (value instanceof Serializable) {
                        bundle.putSerializable(key, (Serializable) value);
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("Cannot save " + field, e);
                }
            }
        }
    }

    private static String keyOf(Restore restore, Field field) {
        // Example: @Restore int mPage uses the key mPage, while @Restore("page") uses page.
        return restore.value().length() == 0 ? field.getName() : restore.value();
    }
}
