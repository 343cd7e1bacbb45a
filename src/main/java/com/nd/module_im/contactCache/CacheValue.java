/*
 * Pairs a value with a flag that tells whether it was read from IO (true, via fromIO) or taken
 * from the in-memory cache (false, via fromCache). toValue supplies a map function that drops the
 * flag and returns the value.
 */
package com.nd.module_im.contactCache;

import android.support.v4.util.Pair;

import rx.functions.Func1;

/**
 * 缓存的value
 * <p/>
 * 用于区别key对应的value是否是从IO中读取的,注意不是表示是否是从内存中取出
 * <p/>
 * 记录key的value是更新还是一开始从内存中读取出来
 * first boolean isUpdate true表示更新的,false表示从内存缓存中取出的
 * second value value
 */
public class CacheValue<T> extends Pair<Boolean, T> {
    public CacheValue(Boolean isIo, T value) {
        super(isIo, value);
    }

    public static <T> CacheValue<T> fromCache(T value) {
        return new CacheValue<>(false, value);
    }

    public static <T> CacheValue<T> fromIO(T value) {
        return new CacheValue<>(true, value);
    }

    public static <T> Func1<CacheValue<T>, T> toValue() {
        return new Func1<CacheValue<T>, T>() {
            @Override
            public T call(CacheValue<T> userNameValue) {
                return userNameValue.second;
            }
        };
    }
}
