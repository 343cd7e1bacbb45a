/*
 * Shared JSON helpers behind the DBFlow type converters, all built on the mapper from
 * ObjectMapperUtils. Each method returns null for absent input or for a Jackson failure, after
 * printing the stack trace. Callers therefore cannot tell a missing value from a malformed one.
 */
package com.nd.hy.android.ele.exam.data.model.converter;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 转换工具类
 */
public class ConvertUtils {

    public ConvertUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A null model gives a null column value, not the JSON text "null".
     */
    public static String getDBValue(Object model) {
        String json = null;
        if (model != null) {
            try {
                json = ObjectMapperUtils.getMapperInstance().writeValueAsString(model);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    public static <T> List<T> getModelListValue(String data, Class<T> clazz) {
        List<T> model = null;
        if (!TextUtils.isEmpty(data)) {
            // The parametric ArrayList-of-clazz type makes Jackson build each element as clazz.
            // With a raw list type, JSON objects would come back as maps instead.
            JavaType type = ObjectMapperUtils.constructParametricType(ArrayList.class, clazz);
            try {

                model = ObjectMapperUtils.getMapperInstance().readValue(data, type);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return model;
    }

    public static <T> T getModelValue(String data, Class<T> clazz) {
        T model = null;
        if (!TextUtils.isEmpty(data)) {
            try {

                model = ObjectMapperUtils.getMapperInstance().readValue(data, clazz);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return model;
    }
}
