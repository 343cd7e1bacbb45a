/*
 * Contract for a per-key task-list store: most operations return Observables that emit the
 * resulting list, while hasPendingTask and getCacheValue answer synchronously.
 */
package com.nd.im.module_tm.sdk.dao.cache;

import com.nd.im.module_tm.sdk.dao.api.jsonEntity.TmTaskListResponse;
import com.nd.im.module_tm.sdk.dao.entity.TmTaskEntity;

import rx.Observable;

/**
 * task基础数据元管理
 */
public interface TmTaskDataSource {

    Observable<TmTaskListResponse> deleteTask(String key, long taskId);

    Observable<TmTaskListResponse> saveTaskList(String key, TmTaskListResponse task);

    Observable<TmTaskListResponse> addTask(String key, TmTaskEntity task);

    /**
     * Stores a raw string under a key, next to the task lists.
     */
    Observable<Void> putCacheValue(String key, String value);

    boolean hasPendingTask(String key);

    Observable<TmTaskListResponse> loadTaskList(String key);

    Observable<TmTaskListResponse> updateTask(String key, TmTaskEntity entity);

    String getCacheValue(String key);

}
