/*
 * Caches groups and their display names in memory, keyed by the group id as a decimal string, and
 * keeps them current by listening to group changes. get and getDisplayName check memory first;
 * otherwise they load through getContact on the io scheduler and deliver on the main thread. Group
 * edits refresh only entries that are already cached. When a name really changes, the class
 * publishes a NameChageObj that getKeepActionDisplayName filters per key. Removing a group, or
 * calling remove or clear, drops both the name and the contact.
 */
package com.nd.module_im.contactCache.impl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.text.TextUtils;

import com.nd.module_im.common.utils.ExpiringLruCache;
import com.nd.module_im.contactCache.CacheValue;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.contactCache.IContactDisplayName;
import com.nd.module_im.contactCache.IContactMemoryCache;
import com.nd.module_im.contactCache.IContactProvider;
import com.nd.module_im.contactCache.NameValue;
import com.nd.module_im.contactCache.exception.ContactProviderException;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * 群组内存缓存
 *
 */

public class GroupCacheImpl implements IContactMemoryCache<Group>, IGroupChangedObserver {

    protected final ExpiringLruCache<String, CharSequence> mNameCache = new ExpiringLruCache<>(300, 86400000L);
    protected final ExpiringLruCache<String, Group> mContactCache = new ExpiringLruCache<>(300, 86400000L);
    protected final IContactDisplayName<Group> mContactDisplayName = new GroupDisplayNameImpl();
    /**
     * Hot stream of rename events: subscribers receive only changes published after they
     * subscribe, and nothing is replayed.
     */
    protected final PublishSubject<NameChageObj> mNamePublishSubject = PublishSubject.create();

    protected IContactProvider<Group> mContactProvider = new GroupProviderImpl();

    public GroupCacheImpl() {
        // Because registration happens in the constructor, group callbacks can arrive as soon as
        // an instance exists.
        _IMManager.instance.getMyGroups().addGroupChangedObserver(this);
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
    public Observable<CacheValue<Group>> get(@NonNull final String key) {
        if (TextUtils.isEmpty(key)) {
            return Observable.empty();
        }
        Group contact = mContactCache.get(key);
        if (contact != null) {
            return Observable.just(CacheValue.fromCache(contact));
        }
        return Observable.create(new GroupCacheImpl$5(this, key)).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Shared by both background loaders: returns a cached group, or loads it from the provider and
     * caches it, so later get and getDisplayName calls hit memory.
     */
    protected Group getContact(final String key) throws ContactProviderException {
        Group contact = mContactCache.get(key);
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
        CharSequence name = mNameCache.get(key);
        if (!TextUtils.isEmpty(name)) {
            return Observable.just(NameValue.fromValue(name));
        }
        Group contact = mContactCache.get(key);
        if (contact != null) {
            name = mContactDisplayName.getDisplayName(contact);
            mNameCache.put(key, name);
            return Observable.just(NameValue.fromValue(name));
        }
        // Cold miss: emits a key-based placeholder immediately, then the real name from the
        // background lookup on the main thread; any error ends with the key as the name.
        return Observable.merge(Observable.just(NameValue.fromKey(key)),
                createNameObservable(key).observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io()))
                .onErrorResumeNext(new GroupCacheImpl$4(this, key));
    }

    private Observable<NameValue> createNameObservable(final String key) {
        return Observable.create(new GroupCacheImpl$1(this, key));
    }

    @Nullable
    @Override
    public Group getFromCache(@NonNull String key) {
        return mContactCache.get(key);
    }

    @Override
    public Observable<NameValue> getKeepActionDisplayName(ContactCacheType type, String key) {
        // Emits each later rename of this type and key for as long as the subscriber stays
        // subscribed.
        return mNamePublishSubject.filter(new GroupCacheImpl$3(this, type, key)).map(new GroupCacheImpl$2(this));
    }

    @Override
    public void onAddGroup(Group group) {

    }

    @Override
    public void onCreateGroup(Group group) {

    }

    @Override
    public void onGroupInfoChange(Group group, Map<String, Object> map) {
        if (group != null) {
            // Group ids become decimal strings here, matching the keys GroupProviderImpl parses
            // back with Long.parseLong; a group that was never cached is ignored by both updates.
            updateContact(group.getGid() + "", group);
            final String key = group.getGid() + "";
            updateName(ContactCacheType.GROUP, key, group.getGroupName());
        }
    }

    @Override
    public void onGroupInitFailed(Throwable throwable) {

    }

    @Override
    public void onGroupListInit() {

    }

    @Override
    public void onJoinGroupAccept(Group group) {

    }

    @Override
    public void onRemoveGroup(long l) {
        // The removed gid becomes the same decimal string key used everywhere else in this class.
        remove(l + "");
    }

    @Override
    public void remove(String key) {
        mNameCache.remove(key);
        mContactCache.remove(key);
    }

    /**
     * Only replaces an existing entry, so change callbacks never add groups nobody has looked up.
     */
    protected void updateContact(final String key, Group contact) {
        if (mContactCache.get(key) != null) {
            mContactCache.put(key, contact);
        }
    }

    @UiThread
    protected void updateName(ContactCacheType type, final String key, final String name) {
        //如果内存中已经存在该缓存，则进行更新
        if (mContactCache.get(key) != null) {
            // Example: group "42" cached as "A" and renamed to "B" stores "B" and publishes
            // (GROUP, "42", "B"). A repeat callback with "B" finds the same name and publishes
            // nothing, and an empty name is ignored.
            if (!TextUtils.isEmpty(name)) {
                CharSequence oldName = mNameCache.get(key);
                if (oldName == null || !oldName.equals(name)) {
                    mNameCache.put(key, name);
                    NameChageObj nameChageObj = new NameChageObj(type, key, name);
                    mNamePublishSubject.onNext(nameChageObj);
                }
            }
        }
    }
}
