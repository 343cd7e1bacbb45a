/*
 * Combines a user's business nickname with the contact display name and keeps both current. A
 * process-wide instance holds an expiring LRU cache of nicknames, and only change notifications
 * from the nickname key-value providers fill it. Each change is stored and then pushed through a
 * PublishSubject. getBusinessNickNameObservable merges the cached value, a one-off IO lookup and
 * those pushed changes, and getNameWithBusinessNameObservable joins that stream with the USER
 * display name from ContactCacheManager. clear detaches the observer before emptying the cache.
 */
package com.nd.module_im.contactCache;

import android.support.annotation.UiThread;
import android.text.TextUtils;

import com.nd.module_im.common.utils.ExpiringLruCache;
import com.nd.sdp.android.ucx.BusinessNickNameHelper;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * 功能:加为其他缓存中业务昵称的支持.
 */
public class BusinessNickNameCacheManager {
    private static BusinessNickNameCacheManager instance=null;

    public static BusinessNickNameCacheManager getInstance() {
        if (instance == null) {
            synchronized (BusinessNickNameCacheManager.class) {
                if (instance == null)
                    instance = new BusinessNickNameCacheManager();
            }
        }
        return instance;
    }

    protected BusinessNickNameCacheManager() {
    }

    /**
     * Entries expire after CONTACT_EXPIRE_TIME (24 hours), and at most
     * CONTACT_USER_NAME_CACHE_SIZE (3000) are kept. Only update writes here, and only
     * updateBusinessNick calls update, so a key is cached only after its first change
     * notification.
     */
    protected final ExpiringLruCache<String, CharSequence> mBusNickNameCache = new ExpiringLruCache<String, CharSequence>(
            ContactCacheConst.CONTACT_USER_NAME_CACHE_SIZE, ContactCacheConst.CONTACT_EXPIRE_TIME);

    /**
     * Hot stream of every nickname change. A subscriber sees only changes published after it
     * subscribes, and getBusinessNickNameObservableKeepAction narrows the stream to one key.
     */
    protected final PublishSubject<NickValue> mBusNickNamePublishSubject = PublishSubject.create();

    /**
     * One shared observer is registered with every provider for every watched key, so each change
     * for any key goes through updateBusinessNick.
     */
    protected final IKvDataObserver mIKvDataObserver = new IKvDataObserver() {
        @Override
        public void onChange(com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase provider, String key, String newValue) {
            updateBusinessNick(key, newValue);
        }
    };

    /**
     * Registers the observer for key with each provider that BusinessNickNameHelper returns; a
     * null list registers nothing.
     */
    protected void addObserver(String key, IKvDataObserver observer) {
        List<IKvDataProvider> iKvDataProviderList = BusinessNickNameHelper.getBusinessNickNameProvider();
        if (iKvDataProviderList != null) {
            for (IKvDataProvider provider : iKvDataProviderList) {
                provider.addObserver(key, observer);

            }
        }
    }

    /**
     * Observers are removed first because removeAllObserver walks the cache keys; after evictAll
     * the snapshot would be empty and nothing would be detached.
     */
    public void clear() {
        removeAllObserver();
        mBusNickNameCache.evictAll();
    }

    protected CharSequence getBusinessNickName(String key) {
        return BusinessNickNameHelper.getBusinessNickName(key);
    }

    /**
     * Emits the cached nickname, or "" straight away on a miss. If the nickname read on an io
     * thread differs from the cached one, it is delivered on the main thread, followed by every
     * later change for key. The immediate first item lets combineLatest produce output before IO
     * finishes. A miss also starts watching key, so the cache fills on its next change. The merged
     * stream does not complete on its own.
     */
    protected Observable<CharSequence> getBusinessNickNameObservable(final String key) {
        final CharSequence sequence = mBusNickNameCache.get(key);

        if (sequence == null) {
            addObserver(key, mIKvDataObserver);
        }
        Observable<CharSequence> seqObb = Observable.just("");
        if (!TextUtils.isEmpty(sequence)) {
            seqObb = Observable.just(sequence);
        }
        return seqObb.mergeWith(
                Observable.create(new Observable.OnSubscribe<CharSequence>() {
                    @Override
                    public void call(Subscriber<? super CharSequence> subscriber) {
                        final CharSequence tSequence = getBusinessNickName(key);
                        if (!tSequence.equals(sequence)) {
                            subscriber.onNext(tSequence);
                        }
                    }

                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        ).mergeWith(getBusinessNickNameObservableKeepAction(key));
    }

    protected Observable<CharSequence> getBusinessNickNameObservableKeepAction(final String key) {
        return mBusNickNamePublishSubject
                .filter(new Func1<NickValue, Boolean>() {
                    @Override
                    public Boolean call(NickValue nickValue) {
                        return  nickValue.key.equals(key);
                    }
                }).map(new Func1<NickValue, CharSequence>() {
                    @Override
                    public CharSequence call(NickValue nickValue) {
                        return  nickValue.value;
                    }
                });
    }

    protected ContactCacheManager getContactCacheManager() {
        return ContactCacheManager.getInstance();
    }

    /**
     * An empty key gives an empty stream. Otherwise each pair of latest values becomes
     * "nick(name)", or just the name when the nickname is empty; a display name that is null or
     * equal to key counts as "". Example: key "1001", name "Alice" and nick "Boss" give
     * "Boss(Alice)", while name "1001" and nick "" give "".
     */
    public Observable<CharSequence> getNameWithBusinessNameObservable(final String key) {
        return TextUtils.isEmpty(key) ? Observable.<CharSequence>empty()
                : Observable.combineLatest(getContactCacheManager().getDisplayName(ContactCacheType.USER, key),
                getBusinessNickNameObservable(key), new Func2<CharSequence, CharSequence, CharSequence>() {
                    @Override
                    public CharSequence call(CharSequence s, CharSequence s2) {
                        s = (s == null || key.equals(s.toString())) ? "" : s;
                        if(!TextUtils.isEmpty(s2)){
                            s = s2 + "(" + s + ")";
                        }
                        return s;
                    }
                });
    }

    protected void remove(String key) {
        mBusNickNameCache.remove(key);
    }

    protected void removeAllObserver() {
        Map<String, CharSequence> map = mBusNickNameCache.snapshot();
        for (Map.Entry<String, CharSequence> entry : map.entrySet()) {
            removeObserver(entry.getKey(), mIKvDataObserver);
        }
    }

    /**
     * Removes observer from every provider. The key is not passed on, so one call detaches the
     * observer for all keys it watched.
     */
    protected void removeObserver(String key, IKvDataObserver observer) {
        List<IKvDataProvider> iKvDataProviderList = BusinessNickNameHelper.getBusinessNickNameProvider();
        if (iKvDataProviderList != null) {
            for (IKvDataProvider provider : iKvDataProviderList) {
                provider.removeObserver(observer);
            }
        }
    }

    protected void update(String key, CharSequence value) {
        mBusNickNameCache.put(key, value);
    }

    /**
     * Caches the value, then publishes it. Subject subscribers run synchronously on this calling
     * thread, after the cache already holds the new value.
     */
    @UiThread
    protected void updateBusinessNick(String key, CharSequence userDisplayName) {
        update(key, userDisplayName);
        mBusNickNamePublishSubject.onNext(new NickValue(key, userDisplayName));
    }

    /**
     * Carries a key and its new nickname through the subject, so each subscriber can filter by
     * key.
     */
    static class NickValue{
        final String key;
        final CharSequence value;

        public NickValue(String key, CharSequence v) {
            this.key=key;
            value = v;
        }
    }
}
