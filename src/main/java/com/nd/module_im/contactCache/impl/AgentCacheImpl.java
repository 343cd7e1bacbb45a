/*
 * Keeps agent users and their display names in two in-memory caches keyed by the same id string.
 * Misses are loaded from AgentProviderImpl on the io scheduler, and results are delivered on the
 * Android main thread. get returns the user object and getDisplayName returns the name; both check
 * memory first and only then fall back to the anonymous OnSubscribe classes. Those go through
 * getContact, so any successful load also fills the contact cache. The name cache is filled either
 * directly from a cached contact or by the background name lookup, and clear and remove drop
 * entries from both caches together.
 */
package com.nd.module_im.contactCache.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ExpiringLruCache;
import com.nd.module_im.contactCache.CacheValue;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.contactCache.IContactDisplayName;
import com.nd.module_im.contactCache.IContactMemoryCache;
import com.nd.module_im.contactCache.IContactProvider;
import com.nd.module_im.contactCache.NameValue;
import com.nd.module_im.contactCache.exception.ContactProviderException;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.agent.AgentUser;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 第三方联系人内存缓存
 *
 */

public class AgentCacheImpl implements IContactMemoryCache<AgentUser> {

    protected final ExpiringLruCache<String, CharSequence> mNameCache = new ExpiringLruCache<>(100, 86400000L);
    protected final ExpiringLruCache<String, AgentUser> mContactCache = new ExpiringLruCache<>(100, 86400000L);
    protected final IContactDisplayName<AgentUser> mContactDisplayName = new AgentDisplayNameImpl();

    /**
     * Unlike the other fields it is not final; getContact is its only reader in this class.
     */
    protected IContactProvider<AgentUser> mContactProvider = new AgentProviderImpl();

    public AgentCacheImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void clear() {
        mNameCache.evictAll();
        mContactCache.evictAll();
    }

    @Override
    @NonNull
    public Observable<CacheValue<AgentUser>> get(@NonNull final String key) {
        // An empty or null key completes without emitting anything.
        if (TextUtils.isEmpty(key)) {
            return Observable.empty();
        }
        AgentUser contact = mContactCache.get(key);
        if (contact != null) {
            return Observable.just(CacheValue.fromCache(contact));
        }
        return Observable.create(new AgentCacheImpl$2(this, key)).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Shared by both background loaders: returns the cached user, or asks the provider and stores
     * the result. Because AgentProviderImpl throws instead of returning null, a successful call
     * leaves a non-null entry.
     */
    protected AgentUser getContact(final String key) throws ContactProviderException {
        AgentUser contact = mContactCache.get(key);
        if (contact == null) {
            contact = mContactProvider.getContact(key);
            mContactCache.put(key, contact);
        }
        return contact;
    }

    @NonNull
    @Override
    public Observable<NameValue> getDisplayName(@NonNull String key) {
        if (TextUtils.isEmpty(key)) {
            return Observable.empty();
        }
        Context context = IMGlobalVariable.getContext();
        String value = null;
        // Four fixed keys resolve to localized strings without any cache or provider lookup; every
        // other key falls through with value still null.
        switch (key) {
            case "281474976720001": {
                value = context.getString(R.string.im_chat_agent_group);
            }
            break;
            case "281474976720002": {
                value = context.getString(R.string.im_chat_agent_friend);
            }
            break;
            case "281474976720009": {
                value = context.getString(R.string.im_chat_agent_psp);
            }
            break;
            case "281474976720003": {
                value = context.getString(R.string.im_chat_file_assistant);
            }
            break;
            default:
        }

        if (!TextUtils.isEmpty(value)) {
            return Observable.just(NameValue.fromValue(value));
        }
        CharSequence name = mNameCache.get(key);
        if (!TextUtils.isEmpty(name)) {
            return Observable.just(NameValue.fromValue(name));
        }
        AgentUser contact = mContactCache.get(key);
        if (contact != null) {
            // A name derived from a cached contact is stored so the next call stops at the name
            // cache.
            name = mContactDisplayName.getDisplayName(contact);
            mNameCache.put(key, name);
            return Observable.just(NameValue.fromValue(name));
        }
        // Cold miss: the subscriber first gets a placeholder built from the key, then the
        // looked-up name on the main thread. For key "123" that is fromKey("123") followed by
        // fromValue(name); if the lookup fails, fromKey("123") is followed by fromValue("123")
        // from the fallback.
        return Observable.merge(Observable.just(NameValue.fromKey(key)), createNameObservable(key)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()))
                .onErrorResumeNext(new AgentCacheImpl$3(this, key));
    }

    private Observable<NameValue> createNameObservable(final String key) {
        return Observable.create(new AgentCacheImpl$1(this, key));
    }

    @Nullable
    @Override
    public AgentUser getFromCache(@NonNull String key) {
        return mContactCache.get(key);
    }

    @Override
    public Observable<NameValue> getKeepActionDisplayName(ContactCacheType type, String key) {
        return null;
    }

    @Override
    public void remove(String key) {
        mNameCache.remove(key);
        mContactCache.remove(key);
    }

}
