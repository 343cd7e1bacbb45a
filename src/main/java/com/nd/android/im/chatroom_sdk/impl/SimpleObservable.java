/*
 * Wraps blocking DAO calls as RxJava Observables in two ways. A subclass supplies doRequest, which
 * the constructor wraps once and subscribes on the io scheduler. The static helpers instead run a
 * SimpleDao verb chosen by RequestMethod. The plain helpers return an observable that repeats the
 * request on each subscription, on the subscriber's thread. The translator overloads convert the
 * reply through IFlatMap, cache the single outcome and run on io. They also share one in-progress
 * GET per URI through a static concurrent map.
 */
package com.nd.android.im.chatroom_sdk.impl;

import android.support.annotation.NonNull;

import com.nd.android.im.chatroom_sdk.dao.simpleDao.IFlatMap;
import com.nd.android.im.chatroom_sdk.dao.simpleDao.RequestMethod;
import com.nd.android.im.chatroom_sdk.dao.simpleDao.SimpleDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public abstract class SimpleObservable<T> {
    /**
     * Built once per instance. With no cache, each subscription calls doRequest again.
     */
    private Observable<T> mObservable;
    /**
     * Shared by all instances and threads, it maps a URI to the cached observable of a GET in
     * progress. An entry is removed only when its request succeeds or fails, which needs a
     * subscriber.
     */
    private static ConcurrentHashMap<String, Observable> mRequestingUrl = new ConcurrentHashMap<>();

    public SimpleObservable() {
        mObservable = Observable.<T>create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                try {
                    subscriber.onNext(doRequest());
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Runs on an io thread once per subscription to get(). A thrown DaoException reaches the
     * subscriber as onError.
     */
    protected abstract T doRequest() throws DaoException;

    /**
     * Returns the same observable on every call, and each subscriber triggers its own request.
     */
    public Observable<T> get() {
        return mObservable;
    }

    public static <T> Observable<T> delete(SimpleDao<T> dao) {
        return getObservable(dao, RequestMethod.DELETE, null);
    }

    /**
     * DELETE leaves result null, so the subscriber receives a null value followed by completion.
     */
    private static <T> T doRequest(SimpleDao<T> dao, RequestMethod requestMethod, Object body) throws DaoException {
        T result = null;
        switch (requestMethod) {
            case DELETE:
                dao.delete();
                break;
            case GET:
                result = dao.get();
                break;
            case PATCH:
                result = dao.patch(body);
                break;
            case POST:
                result = dao.post(body);
                break;
            case PUT:
                result = dao.put(body);
                break;
        }
        return result;
    }

    public static <T> Observable<T> get(SimpleDao<T> dao) {
        return getObservable(dao, RequestMethod.GET, null);
    }

    @NonNull
    private static <T> Observable<T> getObservable(SimpleDao<T> dao, RequestMethod requestMethod, Object body) {
        // With no subscribeOn and no cache, the request runs on the subscribing thread and runs
        // again for every subscriber.
        return Observable.<T>create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                try {
                    subscriber.onNext(doRequest(dao, requestMethod, body));
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    public static <T> Observable<T> patch(SimpleDao<T> dao, Object body) {
        return getObservable(dao, RequestMethod.PATCH, body);
    }

    public static <T> Observable<T> post(SimpleDao<T> dao, Object body) {
        return getObservable(dao, RequestMethod.POST, body);
    }

    public static <T> Observable<T> put(SimpleDao<T> dao, Object body) {
        return getObservable(dao, RequestMethod.PUT, body);
    }

    /**
     * Sends a GET and converts the reply with the translator. For example, two calls for the same
     * dao URI before the first request finishes get the same observable, and one HTTP request
     * serves both.
     */
    public static <T, R> Observable<T> get(SimpleDao<R> dao, @NonNull IFlatMap<R, T> translator) {
        return getObservableAndFlatMap(dao, RequestMethod.GET, null, translator);
    }

    @NonNull
    private static <T, R> Observable<T> getObservableAndFlatMap(SimpleDao<R> dao, RequestMethod requestMethod, Object body, IFlatMap<R, T> translator) {
        // The key is the URI alone, so only GET requests are merged; a PATCH, POST or PUT always
        // runs with its own body.
        String url = dao.getUri();
        Observable<T> observable;
        // Requests already running for the same URL share one cached observable
        if (requestMethod == RequestMethod.GET && mRequestingUrl.containsKey(url)) {
            observable = (Observable<T>) mRequestingUrl.get(url);
        } else {
            // cache() runs the request once, on the first subscription, and replays its one value
            // or error to later subscribers. subscribeOn moves that run onto the io scheduler.
            observable = Observable.<T>create(new Observable.OnSubscribe<T>() {
                @Override
                public void call(Subscriber<? super T> subscriber) {
                    try {
                        // The entry is removed before onNext, so a caller arriving afterwards
                        // starts a new request instead of getting the finished cached result. A
                        // runtime exception also removes the entry.
                        T translated = translator.translate(doRequest(dao, requestMethod, body));
                        mRequestingUrl.remove(url);
                        subscriber.onNext(translated);
                        subscriber.onCompleted();
                    } catch (DaoException | RuntimeException e) {
                        e.printStackTrace();
                        mRequestingUrl.remove(url);
                        subscriber.onError(e);
                    }
                }
            }).cache().subscribeOn(Schedulers.io());
            if (requestMethod == RequestMethod.GET) {
                mRequestingUrl.put(url, observable);
            }
        }
        return observable;
    }

    public static <E, T> Observable<T> patch(SimpleDao<E> dao, Object body, @NonNull IFlatMap<E, T> translator) {
        return getObservableAndFlatMap(dao, RequestMethod.PATCH, body, translator);
    }

    public static <E, T> Observable<T> post(SimpleDao<E> dao, Object body, @NonNull IFlatMap<E, T> translator) {
        return getObservableAndFlatMap(dao, RequestMethod.POST, body, translator);
    }

    public static <E, T> Observable<T> put(SimpleDao<E> dao, Object body, @NonNull IFlatMap<E, T> translator) {
        return getObservableAndFlatMap(dao, RequestMethod.PUT, body, translator);
    }
}
