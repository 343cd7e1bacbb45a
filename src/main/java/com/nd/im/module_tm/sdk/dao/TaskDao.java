package com.nd.im.module_tm.sdk.dao;

import com.nd.im.module_tm.sdk.dao.entity.TmSessionEntity;
import com.nd.im.module_tm.sdk.dao.entity.TmTaskEntity;

import java.util.List;

import rx.Observable;

/**
 * The timed-message server: session, task creation, listing, change, count and deletion.
 */
public interface TaskDao {
    Observable<TmSessionEntity> loadSession();

    /** Deletes the task on the server and emits its id. */
    Observable<Long> getTaskId(long taskId);

    Observable<TmTaskEntity> insertTask(TmTaskEntity task);

    Observable<List<TmTaskEntity>> listTasks(String cacheKey);

    Observable<TmTaskEntity> updateTask(TmTaskEntity task);

    Observable<Integer> getTaskTotal(String cacheKey);
}
