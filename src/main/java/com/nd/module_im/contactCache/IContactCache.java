/*
 * Defines how contacts and display names are looked up by ContactCacheType and returned as Rx
 * streams. ContactCacheManager implements it on top of one memory cache per type.
 */
package com.nd.module_im.contactCache;

import android.support.v4.util.Pair;

import java.util.List;

import rx.Observable;

public interface IContactCache {
    <T> IContactMemoryCache<T> getCache(ContactCacheType contactCacheType);

    <T> Observable<List<CacheValue<T>>> getContacts(ContactCacheType contactCacheType, final String[] uIds);

    /**
     * Emits names as they arrive, with the key/value flag dropped.
     */
    Observable<CharSequence> getDisplayName(ContactCacheType contactCacheType, String uid);

    /**
     * 获取有效名字,假如缓存中取出的是key,则忽略
     *
     * @param contactCacheType
     * @param uid
     * @return
     */
    Observable<CharSequence> getDisplayNameExceptKey(ContactCacheType contactCacheType, String uid);

    /**
     * In ContactCacheManager, the display-name stream is followed by the cache's keep-action
     * updates.
     */
    Observable<CharSequence> getDisplayNameKeepAction(ContactCacheType contactCacheType, String uid);

    /**
     * Works like getDisplayName but keeps the NameValue flag, which tells a real name from the
     * key.
     */
    Observable<NameValue> getDisplayNameValue(ContactCacheType contactCacheType, String uid);

    /**
     * Emits one list of (id, name) pairs and refreshes it whenever any id's name changes.
     */
    Observable<List<Pair<String, NameValue>>> getDisplayNames(ContactCacheType contactCacheType, String[] uid);

    /**
     * 获取有效名字,假如缓存中取出的是key,则忽略
     *
     * @param contactCacheType
     * @param uidList
     * @return
     */
    Observable<List<Pair<String, CharSequence>>> getDisplayNamesExceptKey(ContactCacheType contactCacheType, String[] uidList);
}
