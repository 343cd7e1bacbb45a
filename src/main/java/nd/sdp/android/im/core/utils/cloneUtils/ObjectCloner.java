/*
 * Copies objects in two ways. cloneObject reflectively invokes the nearest declared clone() up the
 * class chain, while partialClone copies chosen non-final fields from a source into a target of
 * the exact same class. Field choice depends on Clonable: when it is on the class, every field not
 * marked CloneIgnore is copied; when it is absent, only fields marked Clonable are copied. Each
 * value is copied by an IValueCloner from ValueClonerFactory, and CloneObjectsInContainer asks for
 * the elements inside containers to be copied as well. Field lists are cached per class in a
 * static map shared by all calls.
 */
package nd.sdp.android.im.core.utils.cloneUtils;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.utils.IMReflectUtils;
import nd.sdp.android.im.core.utils.cloneUtils.annotation.Clonable;
import nd.sdp.android.im.core.utils.cloneUtils.annotation.CloneIgnore;
import nd.sdp.android.im.core.utils.cloneUtils.annotation.CloneObjectsInContainer;
import nd.sdp.android.im.core.utils.cloneUtils.interfaces.IValueCloner;

public class ObjectCloner {

    /**
     * Keyed by exact class. It holds only that class's own declared fields, so fields inherited
     * from a superclass are never copied.
     */
    private static Map<Class, List<Field>> fieldCache = new HashMap<>();

    public ObjectCloner() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    /**
     * 初级克隆: 调用对象自身的clone()方法.
     * <p/>
     * Example:
     * <code><pre>
     * Object source, target;
     * try {
     * target = ObjectCloner.cloneObject(source);
     * } catch (CloneNotSupportedException e) {
     * e.printStackTrace();    //进行clone时的错误处理
     * }
     * </pre></code>
     *
     * @param source 源对象
     * @param <T>    对象类型
     * @return target
     * @throws CloneNotSupportedException 对象不是Cloneable或找不到clone方法
     */
    public static <T> T cloneObject(T source) throws CloneNotSupportedException {

        if (source == null) {
            return null;
        }

        // Objects that are not Cloneable are rejected before any reflective lookup.
        if (!(source instanceof Cloneable)) {
            throw new CloneNotSupportedException();
        }

        // A null result means no class below Object declares clone().
        Method m = findCloneMethod(source);
        if (m == null) {
            throw new CloneNotSupportedException();
        }

        return  invokeCloneMethod(source, m);
    }

    /**
     * 新建同类对象, 并复制源对象的部分域.
     *
     * @param source 源对象
     * @param <T>    对象类型
     * @return target
     * @see #partialClone(Object, Object)
     */
    public static <T> T partialClone(T source) {
        if (source == null) {
            return null;
        } else {
            // The new target comes from IMReflectUtils.createByConstructor and is cast unchecked
            // to T.
            T target = (T) IMReflectUtils.createByConstructor(source);
            partialClone(source, target);

            return target;
        }
    }

    /**
     * 复制源对象的部分域到同类的目标对象. 类未标记Clonable时只复制标记了Clonable的域,
     * 类标记了Clonable时复制所有未标记CloneIgnore的域. final域不复制.
     *
     * @param source 源
     * @param target 目的地
     */
    public static void partialClone(Object source, Object target) {
        if (source == null || target == null) {
            return;
        }
        // An exact class match is required, so a subclass target is skipped without any copying.
        if (source.getClass() != target.getClass()) {
            return;
        }
        if (source.getClass().getAnnotation(Clonable.class) == null) {
            cloneClonableFields(source, target);
        } else {
            cloneUnignoredFields(source, target);
        }
    }

    private static <T> T invokeCloneMethod(T from, Method m) throws CloneNotSupportedException {
        try {
            // Makes a protected or private clone() invocable from here.
            m.setAccessible(true);
            return (T) m.invoke(from);
        } catch (InvocationTargetException ex) {
            Throwable cause = ex.getCause();

            // A CloneNotSupportedException thrown inside clone() is unwrapped and rethrown. Any
            // other cause becomes an Error.
            if (cause instanceof CloneNotSupportedException) {
                throw (CloneNotSupportedException) cause;
            } else {
                throw new Error("Unexpected exception", cause);
            }
        } catch (IllegalAccessException ex) {
            throw new IllegalAccessError(ex.getMessage());
        }

    }

    // 沿父类链查找声明的clone方法
    private static <T> Method findCloneMethod(T instance) {
        Method m = null;
        Class cls = instance.getClass();

        // Walks up the superclasses and stops before Object, so Object's own clone() is never
        // picked. The lowest declared override wins.
        while (cls != Object.class) {
            try {
                m = cls.getDeclaredMethod("clone");
                break;
            } catch (NoSuchMethodException e) {
                cls = cls.getSuperclass();
            }
        }

        return m;
    }

    private static List<Field> getCopyableFields(Class cls) {
        List<Field> copyableField = fieldCache.get(cls);
        // Built once per class: every declared field that is not final, static and private ones
        // included.
        if (copyableField == null) {
            copyableField = new ArrayList<>();

            Field[] fields = cls.getDeclaredFields();

            for (Field field : fields) {
                int fieldMod = field.getModifiers();
                if (!Modifier.isFinal(fieldMod)) {
                    copyableField.add(field);
                }
            }

            fieldCache.put(cls, copyableField);
        }

        return copyableField;
    }

    private static <T> void cloneUnignoredFields(@NonNull T source, @NonNull T target) {
        Class cls = source.getClass();

        List<Field> copyableFields = getCopyableFields(cls);

        for (Field field : copyableFields) {
            CloneIgnore ignoreAnno = field.getAnnotation(CloneIgnore.class);

            // Final fields were already dropped by getCopyableFields.
            if (ignoreAnno == null) {
                cloneField(source, target, field);
            }
        }
    }

    private static <T> void cloneClonableFields(@NonNull T source, @NonNull T target) {
        Class cls = source.getClass();

        List<Field> copyableFields = getCopyableFields(cls);

        for (Field field : copyableFields) {
            Clonable clonableAnno = field.getAnnotation(Clonable.class);

            if (clonableAnno != null) {
                cloneField(source, target, field);
            }
        }
    }

    private static <T> void cloneField(T source, T target, Field field) {
        // Required for private fields. The flag stays set on the cached Field.
        field.setAccessible(true);

        try {
            Object obj = field.get(source);

            // A null source value leaves the target's field untouched instead of setting it to
            // null.
            if (obj == null) {
                return;
            }

            CloneObjectsInContainer cloneAnno = field.getAnnotation(CloneObjectsInContainer.class);
            boolean cloneSubObj = cloneAnno != null;

            IValueCloner cloner = ValueClonerFactory.INSTANCE.getCloner(obj, cloneSubObj);

            // If no cloner is returned, the target field keeps its current value.
            if (cloner != null) {
                Object objNew = cloner.clone(obj);
                field.set(target, objNew);
            }

        } catch (IllegalAccessException e) {
            // An access failure is only printed, and the caller's loop goes on with the remaining
            // fields.
            e.printStackTrace();
        }
    }
}
