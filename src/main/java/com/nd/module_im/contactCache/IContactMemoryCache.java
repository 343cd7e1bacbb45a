package com.nd.module_im.contactCache;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import rx.Observable;

/**
 * In-memory cache of one contact type, keyed by id.
 */
public interface IContactMemoryCache<T> {
    void clear();

    @NonNull
    Observable<CacheValue<T>> get(@NonNull String id);

    @NonNull
    Observable<NameValue> getDisplayName(@NonNull String id);

    @Nullable
    T getFromCache(@NonNull String id);

    Observable<NameValue> getKeepActionDisplayName(ContactCacheType type, String id);

    void remove(String id);
}
