/*
 * Implements parseExtraData with Jackson, taking the target classes from the generic arguments a
 * subclass gives this class. Both classes are looked up on the first parse and stored. Parsing
 * then reads the JSON string into the first class for position 0 and into the second class for any
 * other position.
 */
package com.nd.sdp.android.learning.card.model;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class LearningJsonExtra<T1, T2> extends LearningExtra<T1, T2> {

    protected Class<T1> mFirstClazz;
    protected Class<T2> mSecondClazz;

    public LearningJsonExtra(T1 data, T2... datas) {
        super(data, datas);
    }

    @SuppressWarnings("unchecked")
    public LearningJsonExtra(String json, String... jsons) {
        super(json, jsons);
    }

    /**
     * Both classes must resolve before any parse runs: if the second is missing, even position 0
     * returns null.
     */
    private boolean getExtraDataClazz() {
        if (mFirstClazz == null) {
            mFirstClazz = getTypeAt(0);
        }

        if (mFirstClazz == null) {
            return false;
        }

        if (mSecondClazz == null) {
            mSecondClazz = getTypeAt(1);
        }

        return mSecondClazz != null;
    }

    /**
     * Reads the type argument at position from the direct superclass, or from the grandparent
     * class's superclass when the direct one isn't generic. For CourseUnitExtra, position 0 gives
     * ExtraData and position 1 gives Void. A type variable in place of a concrete class yields
     * null.
     */
    private Class getTypeAt(int position) {
        Type type = getClass().getGenericSuperclass();

        // 先取直接父类的泛型参数, 父类非泛型时再取上一级父类的
        if (type instanceof ParameterizedType) {
            Type[] types = ((ParameterizedType) type).getActualTypeArguments();

            if (types != null && types.length > position && types[position] instanceof Class) {
                return (Class) types[position];
            }
        } else {
            Type superType = getClass().getSuperclass().getGenericSuperclass();

            if (superType instanceof ParameterizedType) {
                Type[] types = ((ParameterizedType) superType).getActualTypeArguments();

                if (types != null && types.length > position && types[position] instanceof Class) {
                    return (Class) types[position];
                }
            }
        }
        return null;
    }

    /**
     * 传入的字段为 .extra
     * @param extraJson .extra
     * @param position 0: 第一个数据结构, 其他: 第二个数据结构
     * @param <T> 所需要的数据结构
     * @return 所需要的数据结构, 对应于 position
     */
    @SuppressWarnings("unchecked")
    public <T> T parseExtraData(final String extraJson, final int position) {
        T t = null;

        try {
            // A null JSON string skips parsing, so a missing second string returns null without
            // using the second class.
            if (extraJson != null && getExtraDataClazz()) {
                if (position == 0) {
                    t = (T) OBJECT_MAPPER.readValue(extraJson, mFirstClazz);
                } else {
                    t = (T) OBJECT_MAPPER.readValue(extraJson, mSecondClazz);
                }
            }
        } catch (IOException e) {
            // Malformed JSON or a type mismatch ends here: the trace is printed and null is
            // returned.
            e.printStackTrace();
        }

        if (t != null) {
            return t;
        }

        return null;
    }
}
