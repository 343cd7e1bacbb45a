/*
 * Keeps one process-wide cache of `MemDownloadStatus` snapshots keyed by task id. On a cache miss,
 * the cache fills itself from `DownloadTaskDao`. Callers can also put or remove single entries
 * directly, and `clearAll` empties the whole cache.
 */
package com.nd.sdp.ele.android.download.ui.views.status;

import com.nd.sdp.ele.android.download.core.data.loader.DownloadTaskDao;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum  MemDownloadStatusProvider {

    INSTANCE;

    /**
     * A `ConcurrentHashMap` rejects null values, so passing a null status to `putDownloadStatus`
     * throws a `NullPointerException`.
     */
    private final Map<Long, MemDownloadStatus>  resourceDownloadStatusMap = new ConcurrentHashMap<>();

    MemDownloadStatusProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 清空缓存
     */
    public synchronized void clearAll() {
        resourceDownloadStatusMap.clear();
    }

    /**
     * 获取状态缓存对象
     * @param taskId taskId
     */
    public MemDownloadStatus getDownloadStatus(long taskId) {
        // 直接返回缓存的状态对象
        if (resourceDownloadStatusMap.containsKey(taskId)) {
            return resourceDownloadStatusMap.get(taskId);
        } else {
            // 从数据库获取
            DownloadTask task = DownloadTaskDao.getTask(taskId);
            // When the DAO has no task for this id, nothing is cached and the method returns null.
            // The next call for that id queries the DAO again.
            if (task != null) {
                // 产生对象并缓存
                MemDownloadStatus status;
                // The error text is carried over only for tasks in an error state. Other snapshots
                // keep a null error.
                if (task.isError()) {
                    status = new MemDownloadStatus(taskId, task.getStatus(), task.getProgress(), task.getFileSize(), task.getError());
                } else {
                    status = new MemDownloadStatus(taskId, task.getStatus(), task.getProgress(), task.getFileSize());
                }
                // Caching here means later calls return this same object until it is replaced,
                // removed or cleared.
                resourceDownloadStatusMap.put(taskId, status);
                return status;
            }
        }
        return null;
    }

    public void putDownloadStatus(long taskId, MemDownloadStatus status) {
        resourceDownloadStatusMap.put(taskId, status);
    }

    public void removeDownloadStatus(long taskId) {
        resourceDownloadStatusMap.remove(taskId);
    }

}
