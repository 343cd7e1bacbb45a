/*
 * Converts model objects to JSON strings and back for storage, using the shared Jackson mapper
 * from ObjectMapperUtils. None of the three methods throws: null or empty input, or a Jackson
 * failure, gives null after the stack trace is printed. Callers therefore cannot tell missing data
 * from malformed data.
 */
package com.nd.hy.android.elearning.mystudy.store.converter;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.Ln;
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
     * Null input returns null without calling the mapper, and a serialization failure also returns
     * null.
     */
    public static String getDBValue(Object value) {
        String dbValue = null;
        if (value != null) {
            try {
                dbValue = ObjectMapperUtils.getMapperInstance()
                        .writeValueAsString(value);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
        return dbValue;
    }

    public static <T> List<T> getModelListValue(String value, Class<T> type) {
        List<T> modelList = null;
        if (!TextUtils.isEmpty(value)) {
            // The parametric ArrayList<T> type makes Jackson build elements of type T instead of
            // generic maps; a two-object JSON array read with a course class yields a two-element
            // ArrayList of that class. Null or empty text returns null, not an empty list.
            JavaType javaType = ObjectMapperUtils.constructParametricType(ArrayList.class, type);
            try {
                modelList = ObjectMapperUtils.getMapperInstance().readValue(value,
                        javaType);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return modelList;
    }

    /**
     * Unlike the other two methods, a parse failure here is also logged through Ln.e; null or
     * empty dbValue returns null.
     */
    public static <T> T getModelValue(String dbValue, Class<T> model) {
        T modleValue = null;
        if (!TextUtils.isEmpty(dbValue)) {
            try {
                modleValue = ObjectMapperUtils.getMapperInstance()
                        .readValue(dbValue, model);
            } catch (IOException e) {
                e.printStackTrace();
                Ln.e(e);
            }
        }
        return modleValue;
    }
}
