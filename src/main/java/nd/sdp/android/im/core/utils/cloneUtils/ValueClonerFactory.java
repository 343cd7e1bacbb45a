/*
 * Chooses the IValueCloner for one field value during ObjectCloner's field copying. Each value is
 * first reduced to a category (List, Map, Set, Number, array, or its own class), which is looked
 * up by class name in one of two tables. One table does plain copying; the other holds cloners
 * that also copy the elements inside containers. A category with no entry falls back to the
 * "default" object cloner. Both tables are filled once in the constructor, while the category
 * cache grows as new runtime classes are seen.
 */
package nd.sdp.android.im.core.utils.cloneUtils;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nd.sdp.android.im.core.utils.cloneUtils.impl.ArrayNewValueCloner;
import nd.sdp.android.im.core.utils.cloneUtils.impl.ArrayValueCloner;
import nd.sdp.android.im.core.utils.cloneUtils.impl.DefaultValueCloner;
import nd.sdp.android.im.core.utils.cloneUtils.impl.ListNewValueCloner;
import nd.sdp.android.im.core.utils.cloneUtils.impl.ListValueCloner;
import nd.sdp.android.im.core.utils.cloneUtils.impl.MapNewValueCloner;
import nd.sdp.android.im.core.utils.cloneUtils.impl.MapValueCloner;
import nd.sdp.android.im.core.utils.cloneUtils.impl.ObjectNewValueCloner;
import nd.sdp.android.im.core.utils.cloneUtils.impl.ObjectValueCloner;
import nd.sdp.android.im.core.utils.cloneUtils.impl.SetNewValueCloner;
import nd.sdp.android.im.core.utils.cloneUtils.impl.SetValueCloner;
import nd.sdp.android.im.core.utils.cloneUtils.interfaces.IValueCloner;

/**
 * 对象复制时,某一个域值的复制工厂.
 */
public enum ValueClonerFactory {

    /**
     * The single constant is a JVM-wide instance, built once when the enum class initializes.
     */
    INSTANCE;

    /**
     * 一般对象的复制器映射.
     */
    private Map<String, IValueCloner> cloners;
    /**
     * 同时复制容器内对象的复制器映射.
     */
    private Map<String, IValueCloner> newCloners;

    /**
     * 缓存Class对应的复制器类型.
     */
    private Map<Class, Class> typeCache;

    ValueClonerFactory() {
        initCloners();
        initNewCloners();
        typeCache = new HashMap<>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The checks run in order, so a class that is both a List and a Set resolves to List. Any
     * Number subclass, such as Integer or BigDecimal, resolves to Number. java.lang.reflect.Array
     * serves only as the tag class for arrays.
     */
    private Class resolveType(Object obj) {
        Class<?> cls = obj.getClass();
        // Keyed by runtime class, so ArrayList and LinkedList are each resolved once and both
        // cached as List.
        Class type = typeCache.get(cls);
        if (type == null) {
            if (obj instanceof List) {
                type = List.class;
            } else if (obj instanceof Map) {
                type = Map.class;
            } else if (obj instanceof Set) {
                type = Set.class;
            } else if (obj instanceof Number) {
                type = Number.class;
            } else if (cls.isArray()) {
                type = Array.class;
            } else {
                // Every other class maps to itself. Only String has an entry under its own name,
                // so a Boolean or a custom class gets the "default" cloner.
                type = cls;
            }
            typeCache.put(cls, type);
        }
        return type;

    }

    private void initCloners() {
        cloners = new HashMap<>();

        DefaultValueCloner defaultValueCloner = new DefaultValueCloner();
        cloners.put(Number.class.getName(), defaultValueCloner);
        //Note: String是immutable的，不需要对field进行“重建”。
        cloners.put(String.class.getName(), defaultValueCloner);

        cloners.put(Array.class.getName(), new ArrayValueCloner());
        cloners.put(List.class.getName(), new ListValueCloner());
        cloners.put(Map.class.getName(), new MapValueCloner());
        cloners.put(Set.class.getName(), new SetValueCloner());
        // "default" is a Java keyword and so cannot equal any class name, which keeps this
        // fallback key from clashing with a real type.
        cloners.put("default", new ObjectValueCloner());
    }

    private void initNewCloners() {
        newCloners = new HashMap<>();

        DefaultValueCloner defaultValueCloner = new DefaultValueCloner();
        // Mirrors initCloners. Only the array, container and default entries differ, and they use
        // the New variants.
        newCloners.put(Number.class.getName(), defaultValueCloner);
        //Note: String是immutable的，不需要对field进行“重建”。
        newCloners.put(String.class.getName(), defaultValueCloner);

        newCloners.put(Array.class.getName(), new ArrayNewValueCloner());
        newCloners.put(List.class.getName(), new ListNewValueCloner());
        newCloners.put(Map.class.getName(), new MapNewValueCloner());
        newCloners.put(Set.class.getName(), new SetNewValueCloner());
        newCloners.put("default", new ObjectNewValueCloner());
    }

    /**
     * Get cloner
     *
     * @param obj       需要拷贝的对象
     * @param newObject 是否同时复制容器内的对象
     * @return IValueCloner
     */
    public IValueCloner getCloner(@NonNull Object obj, boolean newObject) {
        Map<String, IValueCloner> newClonerMap;
        if (newObject) {
            newClonerMap = newCloners;
        } else {
            newClonerMap = cloners;
        }
        // Looks up by the category's class name. For example, a HashMap resolves to Map and gets
        // MapValueCloner, or MapNewValueCloner when newObject is true.
        IValueCloner cloner = newClonerMap.get(resolveType(obj).getName());
        if (cloner == null) {
            return newClonerMap.get("default");
        }
        return cloner;
    }

}
