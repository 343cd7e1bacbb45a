/*
 * Converts model objects to and from JSON strings through the shared Jackson mapper from
 * ObjectMapperUtils, so that an entity can be stored as a single text value and read back later.
 * Each method catches its Jackson exception, prints it and returns null. Callers therefore get the
 * same null for "no value" and for "conversion failed".
 */
package com.nd.hy.e.train.certification.data.model.converter;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 实体转化工具类
 */
public class ConvertUtils {
    public ConvertUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 实体转DB字段
     */
    public static <T extends Object> String getDBValue(T obj) {
        // Stays null when obj is null or when serialization throws, so both cases return null.
        String value = null;
        if (obj != null) {
            try {
                // 将实体内容转化为JSON字符串存入数据库
                value = ObjectMapperUtils.getMapperInstance().writeValueAsString(obj);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * Returns null for a null or empty string, and also when the text is not a JSON array of
     * prarms. The target type is built as an ArrayList of prarms so that Jackson creates elements
     * of that class instead of generic maps.
     */
    public static <T> List<T> getModelListValue(String value, Class<T> prarms) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        JavaType javaType = ObjectMapperUtils.constructParametricType(ArrayList.class, prarms);
        List<T> values = null;
        try {
            // 将JSON字符串转化为对象
            values = ObjectMapperUtils.getMapperInstance().readValue(value, javaType);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return values;
    }

    /**
     * DB转实体
     */
    public static <T extends Object> T getModelValue(String value, Class<T> prarms) {
        // A null or empty string returns null without calling Jackson, and malformed JSON also
        // ends in null.
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        T t = null;
        try {
            // 将JSON字符串转化为对象
            t = ObjectMapperUtils.getMapperInstance().readValue(value, prarms);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return t;
    }
}
