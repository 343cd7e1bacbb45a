/*
 * Keeps values in memory in a ConcurrentHashMap keyed by each value's own getKey, so each value
 * decides where it is stored. Values with a null key are logged and dropped, and lookups with a
 * null key return null without reaching the map. Member caches and cache managers extend it, and
 * some override addCache to add side effects.
 */
package com.nd.android.im.chatroom_sdk.cache;

import android.support.annotation.Nullable;
import android.util.Log;

import com.nd.android.im.chatroom_sdk.interfaces.ICacheData;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.utils.ArrayUtils;

/**
 * 有些数据需要在内存中缓存，方便快速读取
 *
 * @param <E> 缓存的key，key需要唯一
 * @param <T> 缓存的value
 */
public class AbstractCache<E, T extends ICacheData<E>> {

    private ConcurrentHashMap<E, T> mCachedDatas;

    public AbstractCache()
    {
        mCachedDatas = new ConcurrentHashMap<>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void clear()
    {
        mCachedDatas.clear();
    }

    public void addCache(T t)
    {
        if (t == null)
            return;

        E key = t.getKey();
        if (key != null)
        {
            // A later value with the same key replaces the earlier one, so the newest value always
            // wins.
            mCachedDatas.remove(key);
            mCachedDatas.put(key, t);
        }
        else {
            Log.e(getClass().getSimpleName(), "input data but key is null:" + t);
        }

    }

    public void addListToCache(List<T> resultList) {

        if (ArrayUtils.isEmpty(resultList)) {
            return;
        }
        // Each element goes through addCache, so subclass overrides also run for list input, and
        // null elements are skipped one by one.
        List<T> cache = new ArrayList<T>(resultList);

        for (T t : cache) {
            addCache(t);
        }
    }

    @Nullable
    public T get(E key)
    {
        // ConcurrentHashMap rejects null keys, so this check keeps get from throwing.
        return key == null ? null : mCachedDatas.get(key);
    }

    /**
     * @return 缓存大小
     */
    public int size() {
        return mCachedDatas.size();
    }

    public boolean isEmpty()
    {
        return mCachedDatas.isEmpty();
    }

    public void remove(E key)
    {
        // There is no null guard here, and ConcurrentHashMap.remove throws on a null key, so
        // callers must pass a non-null key.
        mCachedDatas.remove(key);
    }

}
