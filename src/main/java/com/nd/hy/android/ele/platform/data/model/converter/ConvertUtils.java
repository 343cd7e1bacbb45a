/*
 * Converts between Java objects and JSON text for storing values in database columns, using
 * Jackson. getDBValue writes an object with the shared mapper from ObjectMapperUtils.
 * getModelListValue reads a JSON array into an ArrayList of a given element class, and
 * getModelValue reads a single object with a freshly built ObjectMapper. All three return null for
 * null or empty input and on a Jackson failure, printing the stack trace instead of throwing.
 */
package com.nd.hy.android.ele.platform.data.model.converter;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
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
     * A null value yields null rather than the JSON text "null", so the column stays empty.
     */
    public static String      getDBValue(Object value) {
        String strvalue = null;
        if (value != null) {
            try {
                strvalue = ObjectMapperUtils.getMapperInstance().writeValueAsString(value);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
        return strvalue;
    }

    public static <T> List<T> getModelListValue(String json, Class<T> clazz) {

        List<T> dbValue = null;
        if (!TextUtils.isEmpty(json)) {
            // Building the ArrayList-of-clazz type makes Jackson create elements of clazz instead
            // of generic maps.
            JavaType type = ObjectMapperUtils.constructParametricType(ArrayList.class, clazz);
            try {
                dbValue = (List<T>) ObjectMapperUtils.getMapperInstance().readValue(json, type);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return dbValue;
    }

    public static <T> T getModelValue(String json, Class<T> clazz) {

        T t = null;
        if (!TextUtils.isEmpty(json)) {
            // A new default ObjectMapper is built on each call, so settings on the shared mapper
            // do not apply here.
            ObjectMapper mapper = new ObjectMapper();
            try {
                t = mapper.readValue(json, clazz);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return t;
    }
}
