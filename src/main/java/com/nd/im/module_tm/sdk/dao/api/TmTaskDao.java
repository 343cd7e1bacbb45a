/*
 * Wraps the tasks REST resource under TmManager's base URL: createTask posts a full TmTaskEntity,
 * modifyTask patches selected fields, deleteTask removes one task by id, and two GET queries read
 * the active tasks of a conversation. Each call logs the current thread name before its RestDao
 * request and lets DaoException propagate to the caller. Every URL is built from getResourceUri,
 * so a change to the base URL reaches all five calls.
 */
package com.nd.im.module_tm.sdk.dao.api;

import com.nd.im.module_tm.sdk.dao.TmManager;
import com.nd.im.module_tm.sdk.dao.api.jsonEntity.TmTaskDeleteResponse;
import com.nd.im.module_tm.sdk.dao.api.jsonEntity.TmTaskListResponse;
import com.nd.im.module_tm.sdk.dao.entity.TmTaskEntity;
import com.nd.im.module_tm.sdk.util.LogUtils2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

public class TmTaskDao extends RestDao<TmTaskEntity> {

    private static final String TAG = TmTaskDao.class.getSimpleName();

    public TmTaskDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TmTaskDeleteResponse deleteTask(long taskId) throws DaoException {
        LogUtils2.debug(TAG, "deleteTask " + Thread.currentThread().getName());
        return delete(getResourceUri() + "/" + taskId, null, TmTaskDeleteResponse.class);
    }

    public TmTaskListResponse getTasks(String convid) throws DaoException {
        LogUtils2.debug(TAG, "getTasks " + Thread.currentThread().getName());
        // Only tasks with status 1 are requested, and convid is appended as given without
        // encoding; for convid "123" the URL ends in tasks?convid=123&status=1.
        return
                get(getResourceUri() + "?convid=" + convid + "&status=" + 1, null,
                        TmTaskListResponse.class);
    }

    public TmTaskEntity createTask(TmTaskEntity task) throws DaoException {
        LogUtils2.debug(TAG, "createTask " + Thread.currentThread().getName());
        return post(getResourceUri(), task, null, TmTaskEntity.class);
    }

    public TmTaskListResponse getTasksCount(String convid) throws DaoException {
        LogUtils2.debug(TAG, "getTasksCount " + Thread.currentThread().getName());
        // Uses the same filter as getTasks with $limit=0 added, so no items are requested and only
        // the total field of the response is meant to be read.
        return
                get(getResourceUri() + "?convid=" + convid + "&status=1&$limit=0", null,
                        TmTaskListResponse.class);
    }

    public TmTaskEntity modifyTask(TmTaskEntity task) throws DaoException {
        LogUtils2.debug(TAG, "modifyTask " + Thread.currentThread().getName());
        // Only these six fields go into the PATCH body; status, invalid_reason and next_fire_time
        // are not sent, and the task id travels in the path instead. The keys match the JSON names
        // used by TmTaskEntity.
        Map<String, Object> taskMap = new HashMap<>();
        taskMap.put("cron_expression", task.getCronExpression());
        taskMap.put("messages", task.getMessages());
        taskMap.put("start_time", task.getStartTime());
        taskMap.put("end_time", task.getEndTime());
        taskMap.put("convid", task.getConvid());
        taskMap.put("is_cyclic", task.getCyclic());
        return patch(getResourceUri() + "/" + task.getTaskId(), taskMap, null, TmTaskEntity.class);
    }

    @Override
    protected String getResourceUri() {
        return TmManager.INSTANCE.getBaseUrl() + "/tasks";
    }
}
