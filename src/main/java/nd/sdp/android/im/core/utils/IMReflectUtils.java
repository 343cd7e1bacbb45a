package nd.sdp.android.im.core.utils;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public class IMReflectUtils {

    public IMReflectUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** A new instance of the object's class, made by its no-argument constructor. */
    public static <T> Object createByConstructor(T source) {
        try {
            Constructor<?> c = source.getClass().getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** An instance of the named class, or null when it can't be made. */
    public static Object createInstanceByName(String className) {
        try {
            return Class.forName(className).newInstance();
        } catch (Exception e) {
            LogUtils.e("IMReflectUtils", e);
            return null;
        }
    }

    /** Sets the named field on the object or on a superclass of it. */
    public static boolean setValue(Object target, String fieldName, Object value) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(fieldName);
                f.setAccessible(true);
                f.set(target, value);
                return true;
            } catch (NoSuchFieldException e) {
                // try the superclass
            } catch (IllegalAccessException e) {
                return false;
            }
        }
        return false;
    }
}
