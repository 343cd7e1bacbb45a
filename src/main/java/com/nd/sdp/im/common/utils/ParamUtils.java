package com.nd.sdp.im.common.utils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 参数工具类
 */

public final class ParamUtils {
    public ParamUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     *
     * 判断null引用
     *
     * @param reference 指定实例
     * @param errorMessage 非空错误时提示信息
     * @param <T> 指定实例类型
     * @return <strong>reference</strong>
     */
    public static <T> T checkNotNull(T reference, String errorMessage) {
        if (null == reference) {
            throw new IllegalArgumentException(errorMessage);
        }

        return reference;
    }

    /**
     *
     * 判断String引用
     *
     * @param reference 指定实例
     * @param errorMessage 非空错误时提示信息
     * @return <strong>reference</strong>
     */
    public static String checkStringNotEmpty(String reference, String errorMessage) {
        // Only null is rejected. An empty string passes and is returned.
        if (null == reference) {
            throw new IllegalArgumentException(errorMessage);
        }
        return reference;
    }

    /**
     *
     * 判断List引用
     *
     * @param reference 指定实例
     * @param errorMessage 非空错误时提示信息
     * @param <T> 指定实例类型
     * @return <strong>reference</strong>
     */
    public static <T> List<T> checkNotEmpty(List<T> reference, String errorMessage) {
        // Rejects both a null list and a list with no elements.
        if (ParamUtils.isListEmpty(reference)) {
            throw new IllegalArgumentException(errorMessage);
        }

        return reference;
    }

    /**
     *
     * 判断object是否为type对象实例
     *
     * @param object 指定实例
     * @param type 期望类型
     * @param errorMessage 非空错误时提示信息
     * @param <T> 指定实例类型
     * @return 类型确定实例或抛出异常
     */
    public static <T> T checkInstanceOf(T object, Class type, String errorMessage) {
        // Only a null type is rejected up front. A null object passes, because Class.cast returns
        // null for null.
        checkNotNull(type, errorMessage);
        try {
            return (T) type.cast(object);
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    /**
     *
     * 判断给定数值是否大于(不含)参考基

     *
     * @param reference 指定实例
     * @param errorMessage 非空错误时提示信息
     * @return 类型确定实例或抛出异常
     */
    public static long checkNotLessThan(long reference, long expectLessValue, String errorMessage) {
        // Equality fails too, so the value must be strictly greater: (5, 5) throws while (6, 5)
        // returns 6.
        if (reference <= expectLessValue) {
            throw new IllegalArgumentException(errorMessage);
        }
        return reference;
    }

    /**
     *
     * 判断给定数值是否大于(不含)参考基
     *
     * @param reference 指定实例
     * @param errorMessage 非空错误时提示信息
     * @return 类型确定实例或抛出异常
     */
    public static int checkNotLessThan(int reference, int expectLessValue, String errorMessage) {
        // Widening to long cannot overflow, and the result is the int reference itself, so the
        // narrowing cast back loses nothing.
        return (int) checkNotLessThan((long) reference, (long) expectLessValue, errorMessage);
    }

    /**
     * 判断文件是否存在
     *
     * @param filePath 指定的文件目录
     * @param errorMessage 错误提示
     * @return 文件对象
     */
    public static File checkFileExist(String filePath, String errorMessage) {
        // Passing the string check only rules out null. An empty path then fails in the existence
        // check.
        checkStringNotEmpty(filePath, errorMessage);
        return checkFileExist(new File(filePath), errorMessage);
    }

    /**
     * 判断给定文件是否存在
     *
     * @param file 文件对象
     * @param errorMessage 不存在时错误提示
     * @return 文件对象
     */
    public static File checkFileExist(File file, String errorMessage) {
        if (null == file || !file.exists()) {
            throw new IllegalArgumentException(errorMessage);
        }
        return file;
    }

    public static <T> boolean isListEmpty(List<T> reference) {
        return null == reference || reference.size() <= 0;
    }

    public static <K, V> boolean isMapEmpty(Map<K, V> reference) {
        return null == reference || reference.size() <= 0;
    }
}
