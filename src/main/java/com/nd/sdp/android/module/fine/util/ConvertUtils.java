/*
 * Converts between objects and the JSON strings kept in database columns, using the shared Jackson
 * mapper from ObjectMapperUtils. getDBValue serialises a value. getModelValue parses one object of
 * the given class, and getModelListValue parses an ArrayList whose elements have that class. Each
 * method returns null both for empty input and when Jackson fails, and it prints the stack trace
 * instead of throwing, so callers cannot tell those two cases apart.
 */
package com.nd.sdp.android.module.fine.util;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 转换器
 */
public class ConvertUtils {

    public ConvertUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 把值转成JSON字符串以存数据库
     *
     * @param columnValue 数据
     */
    public static String getDBValue(Object columnValue){

        // Stays null when the input is null or serialisation throws.
        String columnDBValue = null;

        if(columnValue != null){
            try {
                columnDBValue = ObjectMapperUtils.getMapperInstance().writeValueAsString(columnValue);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }

        return columnDBValue;

    }

    /**
     * 从数据库的值解析列表
     *
     * @param columnValue 数据库的值
     * @param clazz 指定类型
     * @param <T> 数据类型
     */
    public static <T> List<T> getModelListValue(String  columnValue, Class<T> clazz){

        List<T> columnModelValue = null;

        // Null or "" skips parsing and returns null, not an empty list.
        if(!TextUtils.isEmpty(columnValue)){

            //分析类型
            JavaType parametricType = ObjectMapperUtils.constructParametricType(ArrayList.class, clazz);

            try {
                columnModelValue = ObjectMapperUtils.getMapperInstance().readValue(columnValue, parametricType);
            } catch (IOException e) {
                // A malformed string or one that does not match clazz ends here, and the method
                // returns null.
                e.printStackTrace();
            }

        }

        return columnModelValue;

    }


    /**
     * 从数据库的值解析对象
     *
     * @param columnValue 数据库的值
     * @param clazz 指定类型
     * @param <T> 数据类型
     */
    public static <T> T getModelValue(String  columnValue, Class<T> clazz){

        T columnModelValue = null;

        // Null or "" skips parsing and returns null.
        if(!TextUtils.isEmpty(columnValue)){

            try {
                columnModelValue = ObjectMapperUtils.getMapperInstance().readValue(columnValue, clazz);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return columnModelValue;

    }


}
