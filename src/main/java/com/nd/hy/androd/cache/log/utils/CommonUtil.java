/*
 * Converts the cached log records to and from JSON with fastjson.
 */
package com.nd.hy.androd.cache.log.utils;

import com.alibaba.fastjson.JSON;
import com.nd.sdp.imapp.fix.Hack;

/**
 * JSON conversion of the cached log records.
 */
public class CommonUtil {

    public CommonUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String objectToJsonStr(Object object) {
        return JSON.toJSONString(object);
    }

    /**
     * Parses into an instance of clazz; malformed JSON makes fastjson throw.
     */
    public static <T> T jsonStrToObject(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }
}
