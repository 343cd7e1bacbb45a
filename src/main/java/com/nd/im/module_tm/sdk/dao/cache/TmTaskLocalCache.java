/*
 * Per-user cache of task lists, kept as JSON strings in SharedPreferences with one entry per key,
 * plus a HashMap copy of the last list loaded or saved for each key. Reads and writes are
 * Observables that do their work on subscription. deleteTask, addTask and updateTask follow the
 * same path: loadTaskList reads and parses the stored JSON, the list is changed in place, and
 * saveTaskList serializes it back and refreshes the memory copy. hasPendingTask is the only reader
 * of the memory copy, so it sees nothing for a key until one of those calls has run for it.
 */
package com.nd.im.module_tm.sdk.dao.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.im.module_tm.sdk.dao.api.jsonEntity.TmTaskListResponse;
import com.nd.im.module_tm.sdk.dao.entity.TmTaskEntity;
import com.nd.im.module_tm.sdk.util.CollectionUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class TmTaskLocalCache implements TmTaskDataSource{

    /**
     * The uid is appended to this prefix, so each user id gets its own preferences file.
     */
    private final static String prefsNamePrefix = TmTaskLocalCache.class.getName() + ".TM_PREFS_";
    private Context        context;
    private SharedPreferences prefs;
    /**
     * Filled by loadTaskList and saveTaskList; entries are never removed here.
     */
    private Map<String, TmTaskListResponse> memoryCache = new HashMap<>();

    public TmTaskLocalCache(Context context, long uid) {
        if (context == null) {
            throw new IllegalArgumentException("Context can not be null.");
        }
        // Rejects 0 and negative ids, so TmManager.getTaskRemote throws if the provider's user id
        // is not positive.
        if (uid <= 0) {
            throw new IllegalArgumentException("Param uid illegal.");
        }
        this.context = context;
        this.prefs = this.context.getSharedPreferences(prefsNamePrefix + uid, Context.MODE_PRIVATE);
    }

    @Override
    public Observable<TmTaskListResponse> deleteTask(final String key, final long taskId) {
        return loadTaskList(key).map(new Func1<TmTaskListResponse, TmTaskListResponse>() {
            @Override
            public TmTaskListResponse call(TmTaskListResponse t) {
                // Removes every task with a matching id, and total is reset to the list size after
                // each removal, so if none match the stored total stays as it was. Example: 3
                // tasks with one match gives a total of 2.
                Iterator<TmTaskEntity> iterator = t.getTasks().iterator();
                while (iterator.hasNext()) {
                    TmTaskEntity entity = iterator.next();
                    if (entity.getTaskId() == taskId) {
                        iterator.remove();
                        t.setTotal(t.getTasks().size());
                    }
                }
                return t;
            }
        }).flatMap(new Func1<TmTaskListResponse, Observable<TmTaskListResponse>>() {
            @Override
            public Observable<TmTaskListResponse> call(final TmTaskListResponse response) {
                return saveTaskList(key, response);
            }
        });
    }

    @Override
    public Observable<TmTaskListResponse> saveTaskList(final String key, final TmTaskListResponse response) {
        // Serialization happens on subscription; a JsonProcessingException ends the chain with
        // onError before either prefs or memory is written.
        return Observable.just(response).flatMap(new Func1<TmTaskListResponse, Observable<String>>() {
            @Override
            public Observable<String> call(final TmTaskListResponse response) {
                return Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        ObjectMapper mapper = new ObjectMapper();
                        try {
                            String json = mapper.writeValueAsString(response);
                            subscriber.onNext(json);
                            subscriber.onCompleted();
                        } catch (JsonProcessingException e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        }
                    }
                });
            }
        }).flatMap(new Func1<String, Observable<TmTaskListResponse>>() {
            @Override
            public Observable<TmTaskListResponse> call(String json) {
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background.
                prefs.edit().putString(key, json).apply();
                // Emits the original response object, not a copy parsed back from the json.
                return Observable.just(response);
            }
        }).flatMap(new Func1<TmTaskListResponse, Observable<TmTaskListResponse>>() {
            @Override
            public Observable<TmTaskListResponse> call(TmTaskListResponse t) {
                // The memory copy is set only after the prefs write, so both end up holding the
                // same list.
                memoryCache.put(key, t);
                return Observable.just(t);
            }
        });
    }

    @Override
    public Observable<TmTaskListResponse> addTask(final String key, final TmTaskEntity task) {
        return loadTaskList(key)
                .map(new Func1<TmTaskListResponse, TmTaskListResponse>() {
                    @Override
                    public TmTaskListResponse call(TmTaskListResponse response) {
                        response.getTasks().add(0, task);//时间顺序，本地添加到列表最前面
                        // Total is recomputed from the list: for example, 4 stored tasks plus the
                        // new one gives 5.
                        response.setTotal(response.getTasks().size());
                        return response;
                    }
                })
                .flatMap(new Func1<TmTaskListResponse, Observable<TmTaskListResponse>>() {
                    @Override
                    public Observable<TmTaskListResponse> call(TmTaskListResponse response) {
                        return saveTaskList(key, response);
                    }
                });
    }

    @Override
    public Observable<Void> putCacheValue(final String key, final String value) {
        // Throws at call time, before any Observable is returned, not through onError.
        if(TextUtils.isEmpty(key)){
            throw new IllegalArgumentException("Params md5 can not be empty");
        }
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // Shares the prefs file with the task lists, so a key used both here and as a list
                // key overwrites the other's value.
                prefs.edit().putString(key, value).apply();
                // Emits a single null as the completion signal.
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public boolean hasPendingTask(String key) {
        // Checks only the memory copy, never prefs, so it returns false for a key not yet loaded
        // or saved by this instance.
        TmTaskListResponse listResponse = memoryCache.get(key);
        if(listResponse == null || CollectionUtils.isEmpty(listResponse.getTasks())){
            return false;
        }
        for(TmTaskEntity task : listResponse.getTasks()){
            // Returns true at the first task whose cyclic value is 1.
            if(task.getCyclic() == 1){
                return true;
            }
        }
        return false;
    }

    @Override
    public Observable<TmTaskListResponse> loadTaskList(final String key) {
        return Observable.just(key).flatMap(new Func1<String, Observable<TmTaskListResponse>>() {
            @Override
            public Observable<TmTaskListResponse> call(String s) {
                return Observable.create(new Observable.OnSubscribe<TmTaskListResponse>() {
                    @Override
                    public void call(Subscriber<? super TmTaskListResponse> subscriber) {
                        // A missing or empty entry yields a new response with an empty task list
                        // rather than null, so callers can add to getTasks() directly.
                        TmTaskListResponse response = new TmTaskListResponse();
                        response.setTasks(new ArrayList<TmTaskEntity>());
                        String json = prefs.getString(key, "");
                        if(TextUtils.isEmpty(json)){
                            subscriber.onNext(response);
                            subscriber.onCompleted();
                        }else{
                            try {
                                ObjectMapper mapper = new ObjectMapper();
                                // Each load parses a fresh object, so in-place changes reach prefs
                                // only when saveTaskList runs.
                                TmTaskListResponse taskListResponse = mapper.readValue(json, TmTaskListResponse.class);
                                subscriber.onNext(taskListResponse);
                                subscriber.onCompleted();
                            } catch (IOException e) {
                                e.printStackTrace();
                                // A parse failure ends with onError and leaves the memory copy
                                // unchanged.
                                subscriber.onError(e);
                            }
                        }
                    }
                });
            }
        }).flatMap(new Func1<TmTaskListResponse, Observable<TmTaskListResponse>>() {
            @Override
            public Observable<TmTaskListResponse> call(TmTaskListResponse t) {
                // Guards against readValue returning null, for example when the stored json is the
                // literal null.
                if(t == null){
                    t = new TmTaskListResponse();
                    t.setTasks(new ArrayList<TmTaskEntity>());
                }
                // Every successful load replaces the memory copy for this key.
                memoryCache.put(key, t);
                return Observable.just(t);
            }
        });
    }

    @Override
    public Observable<TmTaskListResponse> updateTask(final String key, final TmTaskEntity task) {
        return loadTaskList(key)
                .map(new Func1<TmTaskListResponse, TmTaskListResponse>() {
                    @Override
                    public TmTaskListResponse call(TmTaskListResponse response) {
                        for(TmTaskEntity entity : response.getTasks()) {
                            if(entity.getTaskId() == task.getTaskId()){//查询到目标任务
                                // copyFrom runs for every entity with the same id; if none match,
                                // the list is saved back unchanged and total is left as is.
                                entity.copyFrom(task);
                            }
                        }
                        return response;
                    }
                })
                .flatMap(new Func1<TmTaskListResponse, Observable<TmTaskListResponse>>() {
                    @Override
                    public Observable<TmTaskListResponse> call(TmTaskListResponse response) {
                        return saveTaskList(key, response);
                    }
                });
    }

    @Override
    public String getCacheValue(String key) {
        // Returns an empty string when nothing is stored under the key.
        return prefs.getString(key, "");
    }

}
