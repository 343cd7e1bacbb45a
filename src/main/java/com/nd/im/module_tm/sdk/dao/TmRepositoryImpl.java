/*
 * Implements TaskDao by wrapping the blocking calls of TmTaskDao and TmSessionDao in Observables
 * that run them on subscription and, in most methods, turn a DaoException into onError. Session
 * loading reuses the session held by TmManager.INSTANCE and stores any freshly fetched one there.
 * The two list-based reads concat the per-user cache from TmManager.INSTANCE.getTaskRemote() with
 * a server call, so a subscriber first gets the cached value and then the server value.
 */
package com.nd.im.module_tm.sdk.dao;

import com.nd.im.module_tm.sdk.dao.api.TmSessionDao;
import com.nd.im.module_tm.sdk.dao.api.TmTaskDao;
import com.nd.im.module_tm.sdk.dao.api.jsonEntity.TmTaskListResponse;
import com.nd.im.module_tm.sdk.dao.entity.TmSessionEntity;
import com.nd.im.module_tm.sdk.dao.entity.TmTaskEntity;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class TmRepositoryImpl implements TaskDao {

    private TmTaskDao taskDao = new TmTaskDao();
    private TmSessionDao sessionDao = new TmSessionDao();

    @Override
    public Observable<TmSessionEntity> loadSession() {
        // Observable.just reads the stored session when loadSession is called, not at
        // subscription; a null or invalid session triggers a fetch, and a valid one is emitted as
        // is.
        return Observable.just(TmManager.INSTANCE.getSession()).flatMap(new Func1<TmSessionEntity, Observable<TmSessionEntity>>() {
            @Override
            public Observable<TmSessionEntity> call(TmSessionEntity t) {
                if (t == null || !t.isValid()) {
                    return Observable.create(new Observable.OnSubscribe<TmSessionEntity>() {
                        @Override
                        public void call(Subscriber<? super TmSessionEntity> subscriber) {
                            try {
                                subscriber.onNext(sessionDao.getSession());
                                subscriber.onCompleted();
                            } catch (DaoException e) {
                                e.printStackTrace();
                                subscriber.onError(e);
                            }
                        }
                    }).flatMap(new Func1<TmSessionEntity, Observable<TmSessionEntity>>() {
                        @Override
                        public Observable<TmSessionEntity> call(TmSessionEntity t) {
                            // Stores the fetched session so that later loadSession calls skip the
                            // fetch while it stays valid.
                            TmManager.INSTANCE.setSession(t);
                            return Observable.just(t);
                        }
                    });
                } else {
                    return Observable.just(t);
                }
            }
        });
    }

    @Override
    public Observable<Long> getTaskId(final long taskId) {
        // Calls taskDao.deleteTask(taskId) when subscribed and emits the id taken from the entity
        // it returns; a DaoException becomes onError.
        return Observable.create(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(Subscriber<? super Long> subscriber) {
                try {
                    subscriber.onNext(taskDao.deleteTask(taskId).getTaskId());
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<TmTaskEntity> insertTask(final TmTaskEntity task) {
        return Observable.create(new Observable.OnSubscribe<TmTaskEntity>() {
            @Override
            public void call(Subscriber<? super TmTaskEntity> subscriber) {
                try {
                    // Emits the entity returned by createTask, not the task passed in.
                    subscriber.onNext(taskDao.createTask(task));
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<List<TmTaskEntity>> listTasks(final String cacheKey) {
        // concat subscribes to the server part only after the cache part completes, so callers get
        // the cached list (empty if nothing is stored) and then the server list; a cache read
        // error ends the stream before any server call.
        return Observable.concat(TmManager.INSTANCE.getTaskRemote().loadTaskList(cacheKey), Observable.just(cacheKey).flatMap(
                new Func1<String, Observable<TmTaskListResponse>>() {
                    @Override
                    public Observable<TmTaskListResponse> call(final String key) {
                        return Observable.create(new Observable.OnSubscribe<TmTaskListResponse>() {
                            @Override
                            public void call(Subscriber<? super TmTaskListResponse> subscriber) {
                                try {
                                    // A DaoException here arrives after the cached list was
                                    // already emitted, so subscribers may see one list and then an
                                    // error.
                                    subscriber.onNext(taskDao.getTasks(key));
                                    subscriber.onCompleted();
                                } catch (DaoException e) {
                                    e.printStackTrace();
                                    subscriber.onError(e);
                                }
                            }
                        }).flatMap(new Func1<TmTaskListResponse, Observable<TmTaskListResponse>>() {
                            @Override
                            public Observable<TmTaskListResponse> call(TmTaskListResponse t) {
                                // Stores the server response under the same key before passing it
                                // on, which also refreshes the in-memory copy that hasPendingTask
                                // reads.
                                return TmManager.INSTANCE.getTaskRemote().saveTaskList(key, t);
                            }
                        });
                    }
                })).map(new Func1<TmTaskListResponse, List<TmTaskEntity>>() {
            @Override
            public List<TmTaskEntity> call(TmTaskListResponse t) {
                // Both the cached and the server responses are reduced to their task lists.
                return t.getTasks();
            }
        });
    }

    @Override
    public Observable<TmTaskEntity> updateTask(final TmTaskEntity task) {
        return Observable.create(new Observable.OnSubscribe<TmTaskEntity>() {
            @Override
            public void call(Subscriber<? super TmTaskEntity> subscriber) {
                try {
                    // Emits the entity returned by modifyTask; the local cache is not touched
                    // here.
                    subscriber.onNext(taskDao.modifyTask(task));
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<Integer> getTaskTotal(final String cacheKey) {
        // Emits the cached total first, then the server total from getTasksCount.
        return Observable.concat(TmManager.INSTANCE.getTaskRemote().loadTaskList(cacheKey), Observable.create(
                new Observable.OnSubscribe<TmTaskListResponse>() {
                    @Override
                    public void call(Subscriber<? super TmTaskListResponse> subscriber) {
                        try {
                            subscriber.onNext(taskDao.getTasksCount(cacheKey));
                            subscriber.onCompleted();
                        } catch (DaoException e) {
                            e.printStackTrace();
                            // On DaoException the server part completes without a value, so
                            // subscribers see only the cached total and no error.
                            subscriber.onCompleted();
                        }
                    }
                }).flatMap(new Func1<TmTaskListResponse, Observable<TmTaskListResponse>>() {
            @Override
            public Observable<TmTaskListResponse> call(TmTaskListResponse t) {
                // The response is written to the cache only when its total is 0. For example, a
                // server total of 0 overwrites that key with the count response, while a server
                // total of 3 leaves the cache as it was.
                if (t.getTotal() == 0) {
                    return TmManager.INSTANCE.getTaskRemote().saveTaskList(cacheKey, t);
                }
                return Observable.just(t);
            }
        })).map(new Func1<TmTaskListResponse, Integer>() {
            @Override
            public Integer call(TmTaskListResponse tmTaskListResponse) {
                return tmTaskListResponse.getTotal();
            }
        });
    }
}
