package com.nd.module_im.contactCache;

import android.support.annotation.NonNull;

import java.util.List;

import rx.Observable;

public interface IContactsMemoryCache<T> {
    /**
     * 获取联系人
     *
     * @param uIds 误:需要保证不缓存为空的id
     * @return key是uid value一次为key 第一次进去的手value是内存缓存第二次是从IO读取的
     */
    @NonNull Observable<List<CacheValue<T>>> get(@NonNull final String[] uIds);
}
