/*
 * Converts model objects to and from JSON strings with Jackson, so DBFlow type converters can keep
 * lists and objects in one text column. The list converters call getDBValue on write and
 * getModelListValue on read. Each method returns null instead of throwing when its input is null
 * or empty or when Jackson fails.
 */
package com.nd.hy.android.elearning.course.data.model.converter;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.elearning.course.data.log.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ConvertUtils {

    /**
     * model -> DBValue
     */
    public static String getDBValue(Object model) {
        // A null model gives null, not the JSON text null. A serialization error is printed and
        // also yields null.
        String value = null;
        if (model != null) {
            try {
                value = ObjectMapperUtils.getMapperInstance().writeValueAsString(model);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * dbValue -> model
     */
    public static <T> T getModelValue(String dbValue, Class<T> modelClass) {
        T value = null;
        // Null or empty input skips parsing, and a malformed string is logged and read as null.
        if (!TextUtils.isEmpty(dbValue)) {
            ObjectMapper objectMapper = new ObjectMapper();
            try {
                value = objectMapper.readValue(dbValue, modelClass);
            } catch (IOException e) {
                Logger.e(e);
            }
        }
        return value;
    }

    /**
     * dbValue -> modelList
     */
    public static <T> List<T> getModelListValue(String dbValue, Class<T> elemClass) {
        List<T> list = null;
        if (!TextUtils.isEmpty(dbValue)) {
            // The ArrayList<elemClass> type restores the element type lost to erasure, so "[1,2]"
            // read with Integer.class becomes a list of the Integers 1 and 2.
            JavaType javaType = ObjectMapperUtils.constructParametricType(ArrayList.class, elemClass);
            try {
                list = ObjectMapperUtils.getMapperInstance().readValue(dbValue, javaType);
            } catch (IOException e) {
                Logger.e(e);
            }
        }
        return list;
    }
}
