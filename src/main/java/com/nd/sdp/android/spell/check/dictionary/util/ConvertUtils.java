/*
 * Jackson helpers that convert between model objects and JSON strings. Each helper logs write or
 * parse errors and returns null instead of throwing.
 */
package com.nd.sdp.android.spell.check.dictionary.util;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.data.ObjectMapperUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 范型模型转化
 */
public class ConvertUtils {


    /**
     * Serializes any object to JSON with the shared mapper; a null input or a write error gives
     * null.
     */
    public static String getDBValue(Object reflectModel) {
        String serialNumber = null;
        if (reflectModel != null) {
            try {
                serialNumber = ObjectMapperUtils.getMapperInstance().writeValueAsString(reflectModel);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
        return serialNumber;
    }

    /**
     * Parses a JSON array into an ArrayList of clazz using the shared mapper. An empty or null
     * string, or malformed JSON, gives null, which DictManager treats as no config.
     */
    public static <T> List<T> getModelListValue(String json, Class<T> clazz){
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JavaType javaType = ObjectMapperUtils.constructParametricType(ArrayList.class, clazz);
        ObjectMapper mapper = ObjectMapperUtils.getMapperInstance();

        List<T> objectList = null;
        try {
            objectList = mapper.readValue(json, javaType);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return objectList;
    }

    /**
     * Parses a single object with a fresh ObjectMapper instead of the shared instance; empty input
     * or a parse failure gives null.
     */
    public static <T> T getModelValue(String json, Class<T> clazz){
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        ObjectMapper mapper = new ObjectMapper();

        T object = null;
        try {
            object = mapper.readValue(json, clazz);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return object;
    }
}
