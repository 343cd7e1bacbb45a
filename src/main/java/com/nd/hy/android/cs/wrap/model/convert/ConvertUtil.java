/*
 * Turns any bean into a JSON string for a database column and back, using the shared Jackson
 * mapper from ObjectMapperUtils; both directions print the stack trace and return null instead of
 * throwing when Jackson fails.
 */
package com.nd.hy.android.cs.wrap.model.convert;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.hy.android.commons.data.ObjectMapperUtils;

import java.io.IOException;

class ConvertUtil {
    /**
     * @param value  javabean
     * @return 转换对象数据库一致的字符串
     */
    public static <T> String getDBValue(T value) {

        String json = null;
        try {
            json = ObjectMapperUtils.getMapperInstance().writeValueAsString(value);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Returns null without calling Jackson when json is null or empty, so an empty column reads
     * back as a null model.
     */
    public static <T> T getModelValue(String json, Class<T> javaBeanClass) {
        T javaBean = null;
        if (json != null && !TextUtils.isEmpty(json)) {
            try {
                javaBean = ObjectMapperUtils.getMapperInstance().readValue(json, javaBeanClass);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return javaBean;
    }
}
