/*
 * Resolves a numeric user id to a display name. It checks the account client's local user cache
 * first, then a local name table (ConfNameCacheDao), and finally an online UCManager lookup whose
 * result is written back to the table. The enum's single instance offers three forms of this
 * lookup. One is an Rx Observable that works on an io thread and emits on the main thread. Another
 * is a non-blocking getter that returns what is cached now and queues the online lookup on a small
 * pool. The last is a blocking getter. The non-blocking getter reports late results only through
 * listeners added with addNameChangedListener.
 */
package com.nd.android.syncdoc.sdk.utils;

import android.support.annotation.NonNull;

import com.nd.android.db.dao.ConfNameCacheDao;
import com.nd.android.db.object.ConfNameCache;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.video.utils.DebugUtils;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public enum NameCache {
    instance;
    public interface INameChangerListener {
        void onNameChanged(String uid, String newName);
    }

    /**
     * Realm string passed with every user lookup in this class.
     */
    private static final String REALM = "uc.sdp.nd";
    String TAG = "NameCache";
    /**
     * Three worker threads for the online lookups queued by getUserNickName; further tasks wait in
     * the pool's queue.
     */
    private ExecutorService pool = Executors.newFixedThreadPool(3);
    /**
     * Add, remove and notify are all synchronized on the instance, so the list is not changed
     * while notifyNameChange iterates it.
     */
    private ArrayList<INameChangerListener> mNameChangerListeners = new ArrayList<>();

    /**
     * Called from a pool thread, so each listener runs on that thread, not the main thread, and
     * runs while the instance lock is held.
     */
    private synchronized void notifyNameChange(String uid, String nickName) {
        for (INameChangerListener listener : mNameChangerListeners) {
            listener.onNameChanged(uid, nickName);
        }
    }

    /**
     * Registering the same listener twice (by equals) has no effect.
     */
    public synchronized void addNameChangedListener(INameChangerListener listener) {
        if (!mNameChangerListeners.contains(listener)) mNameChangerListeners.add(listener);
    }

    /**
     * The lookup runs only when subscribed. For uid "123", a non-null nickname in the user cache
     * is emitted. Otherwise a non-empty row from the name table is emitted. Otherwise the online
     * result is stored and emitted. The source only ever calls onNext or onError, never
     * onCompleted.
     */
    public Observable<String> getUserNameObservable(String uid) {

        Observable<String> observable =
                Observable.create(new Observable.OnSubscribe<String>() {

                            @Override
                            public void call(Subscriber<? super String> subscriber) {
                                // Empty ids and ids containing a non-digit, such as "-5" or "12a",
                                // fail with onError, and those errors also pass through the retry
                                // below.
                                if (subscriber != null && !subscriber.isUnsubscribed()) {
                                    if (StringUtils.isEmpty(uid)) {
                                        subscriber.onError(new Exception("getUserNameObservable id is null"));
                                    } else if (!uid.matches("[0-9]+")) {
                                        subscriber.onError(new Exception("getUserNameObservable id is not number"));
                                    } else {
                                        try {
                                            // A digit string too large for a long, e.g. 20 digits,
                                            // throws NumberFormatException, which is only logged,
                                            // so the subscriber gets neither a value nor an error;
                                            // a DaoException ends the same way.
                                            long luid = Long.valueOf(uid);
                                            User userDetailFromCache = User.getUserDetailFromCache(luid, REALM);
                                            // A cached user whose nickname is null falls through
                                            // to the table lookup.
                                            if (userDetailFromCache != null) {
                                                String nickName = userDetailFromCache.getNickName();
                                                if (nickName != null) {
                                                    subscriber.onNext(nickName);
                                                    DebugUtils.logd(TAG, "getUserNameObservable get name from uc , name :" + nickName);
                                                    return;
                                                }
                                            }
                                            String name = ConfNameCacheDao.queryNameByUid(uid);
                                            if (name != null && !"".equals(name)) {
                                                DebugUtils.logd(TAG, "getUserNameObservable get name from conference cache , name :" + name);
                                                subscriber.onNext(name);
                                                return;
                                            } else {
                                                User user = UCManager.getInstance().getUserById(luid, REALM);
                                                if (user != null) {
                                                    DebugUtils.logd(TAG, "getUserNameObservable get name from uc online , name :" + user.getNickName());
                                                    // Storing the online name means later lookups for
                                                    // this id are answered from the table without going
                                                    // online.
                                                    ConfNameCacheDao.createOrUpdate(new ConfNameCache(String.valueOf(user.getUid()), user.getNickName()));
                                                    subscriber.onNext(user.getNickName());
                                                    return;
                                                } else {
                                                    subscriber.onError(new Exception("getUserNameObservable get name from uc online fail ! ! !"));
                                                    return;
                                                }
                                            }
                                        } catch (NumberFormatException e) {
                                            DebugUtils.loges(TAG, "getUserNameObservable NumberFormatException id=" + uid);
                                        } catch (DaoException e) {
                                            DebugUtils.loges(TAG, "getUserNameObservable DaoException");
                                        }
                                    }
                                }
                            }
                        }).retry(new Func2<Integer, Throwable, Boolean>() {
                    @Override
                    public Boolean call(Integer integer, Throwable throwable) {
                        // RxJava passes the retry attempt count starting at 1, so attempts 1 to 3
                        // resubscribe and the fourth error is delivered, i.e. at most four runs in
                        // all.
                        if (integer > 3) return false;
                        return true;
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());

        return observable;
    }

    /**
     * Never waits on the network. It returns the name from the user cache or table, or else the
     * uid itself; that also covers non-numeric and out-of-range ids. An empty id returns "". When
     * neither cache has the name, an online lookup is queued and its result reaches callers only
     * through the name-change listeners.
     */
    public String getUserNickName(final String uid) {
        String result = uid;

        if (!StringUtils.isEmpty(uid)) {
            if (uid.matches("[0-9]+")) {
                try {
                    final long luid = Long.valueOf(uid);

                    User userDetailFromCache = User.getUserDetailFromCache(luid, REALM);
                    // A cached user with a null nickname yields the uid, and no online lookup is
                    // started.
                    if (userDetailFromCache != null) {
                        DebugUtils.logd(TAG, "@gn find in uc cache");
                        String nickName = userDetailFromCache.getNickName();
                        if (nickName != null) {
                            result = nickName;
                        } else {
                            DebugUtils.loges(TAG, "@gn uc sNickName is null");
                        }
                    } else {
                        String name = ConfNameCacheDao.queryNameByUid(uid);
                        if (name != null && !"".equals(name)) {
                            DebugUtils.logd(TAG, "@gn conf cache find it");
                            result = name;
                        } else {

                            DebugUtils.logd(TAG, "@gn uc online start search");

                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The background task checks the user cache again, and a
                                        // hit there is reported to listeners without a table
                                        // write; only an online hit is stored.
                                        User user = User.getUserDetailFromCache(luid, REALM);
                                        if (user != null) {
                                            notifyNameChange(String.valueOf(user.getUid()), user.getNickName());
                                        } else {
                                            user = UCManager.getInstance().getUserById(luid, REALM);
                                            if (user != null) {
                                                DebugUtils.logd(TAG, "@gn uc online search : " + user.getNickName());
                                                notifyNameChange(String.valueOf(user.getUid()), user.getNickName());
                                                ConfNameCacheDao.createOrUpdate(new ConfNameCache(String.valueOf(user.getUid()), user.getNickName()));
                                            } else {
                                                DebugUtils.logw(TAG, "@gn uc online not find");
                                            }
                                        }
                                    } catch (DaoException e) {
                                        DebugUtils.loges(TAG, e);
                                    }
                                }
                            };

                            pool.submit(runnable);
                        }
                    }
                } catch (NumberFormatException e) {
                    DebugUtils.loges(TAG, "@gn NumberFormatException id=" + uid);
                }
            } else {
                DebugUtils.loges(TAG, "@gn id is string");
            }
        } else {
            DebugUtils.loges(TAG, "@gn id is null");
            result = "";
        }

        return result;
    }


    /**
     * Same lookup order as the other methods, but the online call runs on the calling thread and
     * can block. A user-cache hit returns its nickname as is, even when that is null. Any
     * exception, such as NumberFormatException for a non-numeric id, is logged and the uid is
     * returned unchanged.
     */
    public String getUserNickNameSync(@NonNull String uid) {
        String name = uid;

        try{
            long luid = Long.valueOf(uid);
            User userDetailFromCache = User.getUserDetailFromCache(luid, REALM);
            if (userDetailFromCache != null) {
                name = userDetailFromCache.getNickName();
            }else{
                String cachedName = ConfNameCacheDao.queryNameByUid(uid);
                if (cachedName != null && !"".equals(cachedName)) {
                    DebugUtils.logd(TAG, "getUserNickNameSync get name from conference cache , name :" + cachedName);
                    name = cachedName;
                }else{
                    User user = UCManager.getInstance().getUserById(luid, REALM);
                    if(user != null && !StringUtils.isEmpty(user.getNickName())) {
                        // Only a non-empty online name is stored, keyed by the uid argument, and
                        // returned.
                        ConfNameCacheDao.createOrUpdate(new ConfNameCache(uid, user.getNickName()));
                        name = user.getNickName();
                    }
                }
            }

        }catch (Exception e){
            DebugUtils.loges(TAG, "getUserNameObservable Exception ：", e);
        }

        return name;
    }


    /**
     * Removing a listener that was never added leaves the list unchanged.
     */
    public synchronized void removeNameChangedListener(INameChangerListener listener) {
        mNameChangerListeners.remove(listener);
    }

}
