/*
 * Converts model objects to and from JSON strings for storage, using the shared Jackson mapper
 * from ObjectMapperUtils. Failures are printed and turned into null rather than thrown, so callers
 * cannot tell unreadable input apart from empty input.
 */
package com.nd.hy.android.search.tag.model.converter;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ConvertUtils {

    public ConvertUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null for a null object or when serialization fails.
     */
    public static String getDBValue(Object e) {
        String filedValue = null;
        if (e != null) {
            try {
                filedValue = ObjectMapperUtils.getMapperInstance().writeValueAsString(e);
            } catch (JsonProcessingException exception) {
                exception.printStackTrace();
            }
        }
        return filedValue;
    }

    /**
     * Builds an ArrayList-of-clazz JavaType so Jackson fills the list with clazz instances rather
     * than generic maps. Null or empty input returns null without parsing.
     */
    public static <T> List<T> getModelListValue(String dbValue, Class<T> clazz) {
        if (TextUtils.isEmpty(dbValue)) {
            return null;
        }
        JavaType javaType = ObjectMapperUtils.constructParametricType(ArrayList.class, clazz);
        List<T> list = null;
        try {
            list = ObjectMapperUtils.getMapperInstance().readValue(dbValue, javaType);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Null or empty input returns null. A parse failure also returns null after the stack trace is
     * printed.
     */
    public static <T> T getModelValue(String dbValue, Class<T> clazz) {
        if (!TextUtils.isEmpty(dbValue)) {
            T obj = null;
            try {
                obj = ObjectMapperUtils.getMapperInstance().readValue(dbValue, clazz);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return obj;
        }
        return null;
    }
}
