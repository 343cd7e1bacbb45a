/*
 * Routes contact and display-name requests to one in-memory cache per ContactCacheType. init fills
 * the map with USER, GROUP, PSP and AGENT caches, and other types work only after
 * registerContactCache adds them. The single-name methods pass through the type's cache and either
 * strip or keep the NameValue flag. The multi-id methods build one stream per id and combine them
 * into a list.
 */
package com.nd.module_im.contactCache;

import android.support.v4.util.Pair;

import com.nd.module_im.contactCache.impl.AgentCacheImpl;
import com.nd.module_im.contactCache.impl.GroupCacheImpl;
import com.nd.module_im.contactCache.impl.PspCacheImpl;
import com.nd.module_im.contactCache.impl.UserCacheImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.FuncN;

public class ContactCacheManager implements IContactCache {

    /**
     * The map is not synchronized; init and registerContactCache write to it, and every lookup
     * reads it.
     */
    protected final Map<ContactCacheType, IContactMemoryCache> mContactMemorys = new HashMap<>();

    protected static volatile ContactCacheManager _instance = null;

    public static ContactCacheManager getInstance() {
        if (_instance == null) {
            synchronized (ContactCacheManager.class) {
                if (_instance == null) {
                    _instance = new ContactCacheManager();
                }
            }
        }
        return _instance;
    }

    /**
     * init runs in the constructor, so the four built-in caches exist before getInstance returns.
     */
    protected ContactCacheManager() {
        init();
    }

    /**
     * Clears the contents of each registered cache; the map entries themselves stay.
     */
    public void clear() {
        for (Map.Entry<ContactCacheType, IContactMemoryCache> entry : mContactMemorys.entrySet()) {
            IContactMemoryCache cache = entry.getValue();
            if (cache != null) {
                cache.clear();
            }
        }
    }

    /**
     * Unchecked cast: the caller chooses T, and a type with no registered cache gives null.
     */
    @Override
    public <T> IContactMemoryCache<T> getCache(ContactCacheType contactCacheType) {
        return (IContactMemoryCache<T>) mContactMemorys.get(contactCacheType);
    }

    /**
     * 获取联系人
     *
     * @param contactCacheType
     * @param uIds             误:需要保证不缓存为空的id
     * @param <T>
     * @return key是uid value一次为key 第一次进去的手value是内存缓存第二次是从IO读取的
     */
    @Override
    public <T> Observable<List<CacheValue<T>>> getContacts(ContactCacheType contactCacheType, final String[] uIds) {
        // A missing cache, or one that does not implement IContactsMemoryCache for bulk lookup,
        // yields a single null list rather than an error.
        final IContactMemoryCache<T> iUserMemoryCache = mContactMemorys.get(contactCacheType);
        if (iUserMemoryCache == null) {
            return Observable.just(null);
        }
        return iUserMemoryCache instanceof IContactsMemoryCache ? ((IContactsMemoryCache<T>) iUserMemoryCache).get(uIds) : Observable.<List<CacheValue<T>>>just(null);
    }

    @Override
    public Observable<CharSequence> getDisplayName(ContactCacheType contactCacheType, String uid) {
        return getCache(contactCacheType).getDisplayName(uid).map(NameValue.toCharSequence());
    }

    /**
     * 获取有效名字,假如缓存中取出的是key,则忽略
     *
     * @param contactCacheType
     * @param uid
     */
    @Override
    public Observable<CharSequence> getDisplayNameExceptKey(ContactCacheType contactCacheType, String uid) {
        // Skips names whose flag is false, meaning they were built from the key itself, and
        // completes after the first real name. If no real name arrives, the stream completes
        // empty.
        return getCache(contactCacheType).getDisplayName(uid)
                .takeFirst(new Func1<NameValue, Boolean>() {
                    @Override
                    public Boolean call(NameValue charSequenceNameValue) {
                        return charSequenceNameValue.first;
                    }
                })
                .map(NameValue.toCharSequence());
    }

    @Override
    public Observable<CharSequence> getDisplayNameKeepAction(ContactCacheType contactCacheType, String uid) {
        Observable<NameValue> observable = getCache(contactCacheType).getDisplayName(uid);

        // When the cache has a keep-action stream, concatWith appends it, so its updates follow
        // only after the plain display-name stream completes.
        final Observable<NameValue> keepActionDisplayName = getCache(contactCacheType).getKeepActionDisplayName(contactCacheType, uid);
        if (keepActionDisplayName != null) {
            observable = observable.concatWith(keepActionDisplayName);
        }
        return observable.map(NameValue.toCharSequence());
    }

    @Override
    public Observable<NameValue> getDisplayNameValue(ContactCacheType contactCacheType, String uid) {
        return getCache(contactCacheType).getDisplayName(uid);
    }

    @Override
    public Observable<List<Pair<String, NameValue>>> getDisplayNames(ContactCacheType contactCacheType, final String[] uid) {
        List<Observable<Pair<String, NameValue>>> list = new ArrayList<>();
        for (final String key : uid) {
            list.add(getDisplayNameValue(contactCacheType, key).map(new Func1<NameValue, Pair<String, NameValue>>() {
                @Override
                public Pair<String, NameValue> call(NameValue nameValue) {
                    return new Pair<>(key, nameValue);
                }
            }));
        }
        // combineLatest emits its first list only after every id's stream has emitted once, then a
        // fresh list whenever any of them emits. args keep the order of uid, so {"a","b"} gives
        // [("a",nameA),("b",nameB)].
        return Observable.combineLatest(list, new FuncN<List<Pair<String, NameValue>>>() {
            @Override
            public List<Pair<String, NameValue>> call(Object... args) {
                List<Pair<String, NameValue>> ret = new ArrayList<>();
                for (Object obj : args) {
                    ret.add((Pair<String, NameValue>) obj);
                }
                return ret;
            }
        });
    }

    /**
     * 获取有效名字,假如缓存中取出的是key,则忽略
     *
     * @param contactCacheType
     * @param uidList
     * @return
     */
    @Override
    public Observable<List<Pair<String, CharSequence>>> getDisplayNamesExceptKey(ContactCacheType contactCacheType, final String[] uidList) {
        List<Observable<Pair<String, CharSequence>>> list = new ArrayList<>();
        for (final String key : uidList) {
            list.add(getDisplayNameExceptKey(contactCacheType, key).map(new Func1<CharSequence, Pair<String, CharSequence>>() {
                @Override
                public Pair<String, CharSequence> call(CharSequence sequence) {
                    return new Pair<>(key, sequence);
                }
            }));
        }
        // Each inner stream yields at most one pair, so toList emits a single list once all of
        // them complete. The list follows arrival order and leaves out ids without a real name,
        // and any error is delivered only after the others finish.
        return Observable.mergeDelayError(list).toList();
    }

    protected void init() {
        mContactMemorys.put(ContactCacheType.USER, new UserCacheImpl());
        mContactMemorys.put(ContactCacheType.GROUP, new GroupCacheImpl());
        mContactMemorys.put(ContactCacheType.PSP, new PspCacheImpl());
        mContactMemorys.put(ContactCacheType.AGENT, new AgentCacheImpl());
    }

    /**
     * The first registration for a type wins, so the built-in types from init cannot be replaced
     * here.
     */
    public void registerContactCache(ContactCacheType type, IContactMemoryCache contactMemoryCache) {
        if (!mContactMemorys.containsKey(type))
            mContactMemorys.put(type, contactMemoryCache);
    }
}
