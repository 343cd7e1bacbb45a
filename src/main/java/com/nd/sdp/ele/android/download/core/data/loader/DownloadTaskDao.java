/*
 * Static data access for download tasks and their resources, built on DBFlow query builders. Reads
 * fetch tasks by id, by extraData or by caller-given conditions, and find other resource records
 * that share a local path or MD5, so a file already finished for one record can be found for
 * another. Writes reset one task or mark running work as paused. Each runs inside one DbflowBrite
 * transaction on "hy_download", the database name DownloadDatabase declares. The model update and
 * delete calls go through BaseBriteModel.
 */
package com.nd.sdp.ele.android.download.core.data.loader;

import android.support.annotation.Nullable;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource_Table;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask_Table;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import java.util.List;

public class DownloadTaskDao {

    private DownloadTaskDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The task, its repositories and its resources are all loaded before the transaction opens,
     * and then resetTask runs inside it. An id with no matching row does nothing.
     */
    public static void clearResource(@Nullable long taskId) {
        DownloadTask task = getTask(taskId);
        if (task != null) {
            List<ResourceRepository> repositories = task.getRepositories();
            List<DownloadResource> resources = task.getResources();
            DbflowBrite.transaction("hy_download",
                () -> resetTask(task, repositories, resources));
        }
    }

    /**
     * True when some record other than resId has already finished downloading to the same
     * localPath.
     */
    public static boolean containsOtherCompleteResource(long resId, String localPath) {
        return SQLite.select()
            .from(DownloadResource.class)
            .where(DownloadResource_Table._id.isNot(resId),
                DownloadResource_Table.status.eq(DownloadStatus.STATUS_COMPLETED),
                DownloadResource_Table.localPath.eq(localPath)).hasData();
    }

    /**
     * Same check without the status filter: any other record points at localPath, whether finished
     * or not.
     */
    public static boolean containsOtherResource(long resId, String localPath) {
        return SQLite.select()
            .from(DownloadResource.class)
            .where(DownloadResource_Table._id.isNot(resId),
                DownloadResource_Table.localPath.eq(localPath)).hasData();
    }

    /**
     * Loads the row first, so the delete goes through the model's own delete. A missing id is
     * ignored.
     */
    public static void deleteTask(long taskId) {
        DownloadTask task = new Select().from(DownloadTask.class).where(DownloadTask_Table._id.eq(taskId)).querySingle();
        if (task != null) {
            task.delete();
        }
    }

    /**
     * Deletes by the task's id, reloading the row rather than deleting the passed object. A null
     * task is ignored.
     */
    public static void deleteTask(DownloadTask task) {
        if (task != null) {
            deleteTask(task.getTaskId());
        }
    }

    /**
     * Returns the first matching record, or null when none has finished at that path.
     */
    public static DownloadResource getOtherCompleteResource(long resId, String localPath) {
        return SQLite.select()
            .from(DownloadResource.class)
            .where(DownloadResource_Table._id.isNot(resId),
                DownloadResource_Table.status.eq(DownloadStatus.STATUS_COMPLETED),
                DownloadResource_Table.localPath.eq(localPath)).querySingle();
    }

    /**
     * Only the searched value is lowercased, so a stored "ABC123" is never found, while a stored
     * "abc123" matches a search for "ABC123". A null md5 throws NullPointerException before any
     * query runs.
     */
    public static DownloadResource getOtherCompleteResourceWithMd5(long resId, String md5) {
        return SQLite.select()
            .from(DownloadResource.class)
            .where(DownloadResource_Table._id.isNot(resId),
                DownloadResource_Table.status.eq(DownloadStatus.STATUS_COMPLETED),
                DownloadResource_Table.md5.eq(md5.toLowerCase())).querySingle();
    }

    /**
     * Returns null when no task has that id.
     */
    public static DownloadTask getTask(@Nullable long taskId) {
        return SQLite.select()
            .from(DownloadTask.class)
            .where(DownloadTask_Table._id.eq(taskId)).querySingle();
    }

    /**
     * A null extraData returns every task, not the tasks whose extraData is null.
     */
    public static List<DownloadTask> getTasks(@Nullable String extraData) {
        if (extraData == null) {
            return SQLite.select().from(DownloadTask.class).queryList();
        }
        return SQLite.select().from(DownloadTask.class).where(DownloadTask_Table.extraData.eq(extraData)).queryList();
    }

    /**
     * Calling with no arguments passes an empty array, not null, so only an explicit null array
     * takes the unfiltered branch.
     */
    public static List<DownloadTask> getTasksByConditions(@Nullable SQLCondition... condition) {
        if (condition == null) {
            return SQLite.select().from(DownloadTask.class).queryList();
        }
        return SQLite.select().from(DownloadTask.class).where(condition).queryList();
    }

    /**
     * Returns a task to its not-started state: status undefined, progress 0 and file size -2. Its
     * repositories are marked not consumed. Resources linked to a repository are deleted.
     * Resources without one are kept and only have their status, local path and progress cleared.
     * The shown caller, clearResource, runs this inside a transaction so that all of these writes
     * are grouped.
     */
    static void resetTask(DownloadTask task, List<ResourceRepository> repositories, List<DownloadResource> resources) {
        task.setStatus(DownloadStatus.STATUS_UNDEFINED);
        task.setProgress(0);
        task.setFileSize(-2L);
        task.update();
        for (ResourceRepository repository : repositories) {
            repository.setConsume(false);
            repository.update();
        }
        for (DownloadResource resource : resources) {
            // getRepository loads the link through its container. Non-null means the resource is
            // tied to a repository and is removed rather than cleared.
            if (resource.getRepository() != null) {
                resource.delete();
            } else {
                resource.setStatus(DownloadStatus.STATUS_UNDEFINED);
                resource.setLocalPath(null);
                resource.setProgress(0);
                resource.update();
            }
        }
    }

    /**
     * Only tasks whose status reports running are changed, and within them only running resources.
     * For example, a downloading task with one completed and one downloading resource gets the new
     * status on the task and the second resource, while the first stays completed.
     */
    static void pauseRunningTasks(DownloadStatus status) {
        List<DownloadTask> tasks = getTasks(null);
        for (DownloadTask task : tasks) {
            if (task.getStatus().isRunning()) {
                task.setStatus(status);
                task.update();
                for (DownloadResource resource : task.getResources()) {
                    if (resource.getStatus().isRunning()) {
                        resource.setStatus(status);
                        resource.update();
                    }
                }
            }
        }
    }

    /**
     * 暂停所有正在下载的资源
     */
    public static void pauseAllDownloadingTask() {
        pauseAllDownloadingTask(DownloadStatus.STATUS_PAUSE);
    }

    /**
     * Both public pause methods come here, so every status write for one pause happens in a single
     * transaction.
     */
    private static void pauseAllDownloadingTask(DownloadStatus pauseOption) {
        DbflowBrite.transaction("hy_download", () -> pauseRunningTasks(pauseOption));
    }

    /**
     * 所有正在下载的资源记录为因为app关闭，暂停下载。
     */
    public static void shutdownAllDownloadingTask() {
        pauseAllDownloadingTask(DownloadStatus.STATUS_PAUSE_FOR_SHUTDOWN);
    }
}
