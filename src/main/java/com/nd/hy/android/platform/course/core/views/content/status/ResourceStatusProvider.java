/*
 * Keeps an app-wide cache of download state per resource in two maps: a resource key, made of the
 * type name and id joined by an underscore, maps to a download task id, and that task id maps to a
 * ResDownloadStatus. Lookups by type and id fill the cache lazily from DownloadHelper on a miss. A
 * task id of -1 marks a resource with no download task, so later lookups skip the helper.
 * putDownloadStatus and removeDownloadStatus take a raw key, and genResourceKey is private, so
 * callers must build that key in the same form.
 */
package com.nd.hy.android.platform.course.core.views.content.status;

import android.support.annotation.NonNull;

import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>
 * 资源管理器
 * </p>
 */
public enum ResourceStatusProvider {

    INSTANCE;

    /**
     * Resource key to task id, where -1 means that no task exists.
     */
    private final Map<String, Long> resourceDownloadTaskMap = new ConcurrentHashMap<>();

    private final Map<Long, ResDownloadStatus> resourceDownloadStatusMap = new ConcurrentHashMap<>();

    ResourceStatusProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static String genResourceKey(ResourceType type, String resourceId) {
        // A type named X with id 42 gives the key X_42. A null input gives a null key, which
        // ConcurrentHashMap rejects by throwing NullPointerException.
        return (type == null || resourceId == null) ? null : String.format("%s_%s", type.name(), resourceId);
    }

    public synchronized void clearAll() {
        resourceDownloadTaskMap.clear();
        resourceDownloadStatusMap.clear();
    }

    public boolean containsDownloadStatus(@NonNull ResourceType type, @NonNull String resourceId) {
        return resourceDownloadTaskMap.containsKey(genResourceKey(type, resourceId));
    }

    public ResDownloadStatus getDownloadStatus(long downloadTaskId) {
        return resourceDownloadStatusMap.get(downloadTaskId);
    }

    public ResDownloadStatus getDownloadStatus(@NonNull ResourceType type, @NonNull String resourceId) {
        ResDownloadStatus status = null;
        String key = genResourceKey(type, resourceId);
        Long taskId = resourceDownloadTaskMap.get(key);
        // A cached -1 also takes this branch. No status is ever stored under -1, so the result
        // stays null and DownloadHelper is not queried again.
        if (taskId != null) {
            status = resourceDownloadStatusMap.get(taskId);
        } else {
            DownloadTask task = DownloadHelper.getDownloadTask(type, resourceId);
            if (task != null) {
                resourceDownloadTaskMap.put(key, task.getTaskId());
                resourceDownloadStatusMap
                        .put(task.getTaskId(), new ResDownloadStatus(task.getStatus(), task.getProgress(), task.getFileSize()));
                status = resourceDownloadStatusMap.get(task.getTaskId());
            } else { // 表示这个资源不存在下载任务
                // Caches the absence of a task so that repeated lookups for this resource return
                // null without calling DownloadHelper.
                resourceDownloadTaskMap.put(key, (long) -1);
            }
        }
        return status;
    }

    public long getDownloadTaskId(@NonNull ResourceType type, @NonNull String resourceId) {
        String key = genResourceKey(type, resourceId);
        Long taskId = resourceDownloadTaskMap.get(key);
        // Returns -1 both for a resource never looked up and for one cached as having no task.
        return taskId != null ? taskId : -1;
    }

    public void putDownloadStatus(long downloadTaskId, String key, ResDownloadStatus status) {
        resourceDownloadTaskMap.put(key, downloadTaskId);
        resourceDownloadStatusMap.put(downloadTaskId, status);
    }

    public void putEmptyDownloadStatus(@NonNull ResourceType type, @NonNull String resourceId) {
        String key = genResourceKey(type, resourceId);
        resourceDownloadTaskMap.put(key, (long) -1);
    }

    public void removeDownloadStatus(long downloadTaskId, String key) {
        resourceDownloadStatusMap.remove(downloadTaskId);
        resourceDownloadTaskMap.remove(key);
    }

}
