/*
 * Builds several download tasks in one pass and saves them to the hy_download database through
 * DbflowBrite.transaction. Callers describe one task at a time with addTask, and optionally
 * addRepository and addResource, then call addBatch to queue it. The queued task's position in
 * mDownloadTasks is the key under which its repository and resource list are stored. commit runs
 * commitTasks, which inserts each task and then links and inserts its related rows; nothing is
 * written before commit.
 */
package com.nd.sdp.ele.android.download.core;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.download.core.logger.Logger;
import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskBatchCreator {
    private static final String TAG = "TaskBatchCreator";
    private List<DownloadTask> mDownloadTasks = new ArrayList();
    /**
     * Keyed by task index; an index with no entry simply gets no repository at commit time.
     */
    private Map<Integer, ResourceRepository> mRepositories = new HashMap();
    private Map<Integer, List<DownloadResource>> mResources = new HashMap();
    /**
     * Scratch state for the task being described, which addBatch copies into the maps. Only
     * tempResources is cleared afterwards, so tempTask and tempRepository carry over to the next
     * addBatch unless they are replaced.
     */
    private ResourceRepository tempRepository;
    private List<DownloadResource> tempResources;
    private DownloadTask tempTask;

    public TaskBatchCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static TaskBatchCreator creator() {
        return new TaskBatchCreator();
    }

    /**
     * Body handed to the transaction in commit; it only delegates to commitTasks.
     */
    public /* synthetic */ void lambda$commit$0() {
        commitTasks();
    }

    // Inserts every batched task together with the repository and resources registered at its index
    final void commitTasks() {
        int size = this.mDownloadTasks.size();
        for (int i = 0; i < size; i++) {
            DownloadTask downloadTask = this.mDownloadTasks.get(i);
            // The task is inserted first so it exists before the repository and resources are
            // pointed at it through setDownloadTask.
            downloadTask.insert();
            // Example: with tasks at indexes 0 and 1 and a repository added only before the second
            // addBatch, index 0 finds null here and gets no repository.
            ResourceRepository resourceRepository = this.mRepositories.get(Integer.valueOf(i));
            if (resourceRepository != null) {
                resourceRepository.setDownloadTask(downloadTask);
                resourceRepository.insert();
            }
            List<DownloadResource> list = this.mResources.get(Integer.valueOf(i));
            if (list != null) {
                for (DownloadResource downloadResource : list) {
                    downloadResource.setDownloadTask(downloadTask);
                    downloadResource.insert();
                }
            }
        }
    }

    public TaskBatchCreator addBatch() {
        if (this.tempTask != null) {
            this.mDownloadTasks.add(this.tempTask);
            if (this.tempRepository != null) {
                // size() - 1 is the index just taken by tempTask, e.g. 0 for the first batch.
                this.mRepositories.put(Integer.valueOf(this.mDownloadTasks.size() - 1), this.tempRepository);
            } else {
                Logger.getLogger().info(TAG, "tempRepository is null");
            }
            if (this.tempResources != null) {
                this.mResources.put(Integer.valueOf(this.mDownloadTasks.size() - 1), this.tempResources);
                // Cleared so the next task starts a fresh list; otherwise later addResource calls
                // would append to the list already stored for this index.
                this.tempResources = null;
            } else {
                Logger.getLogger().warn(TAG, "tempResources is null");
            }
        } else {
            // Without a pending task nothing is queued, and the call only logs a warning.
            Logger.getLogger().warn(TAG, "tempTask is null");
        }
        return this;
    }

    public TaskBatchCreator addCompleteResource(String uri, String localPath, String title, long size, String mimeType, String extraData) {
        // Shortcut for an already finished file: progress 100 and STATUS_COMPLETED.
        return addResource(uri, localPath, title, size, mimeType, 100, DownloadStatus.STATUS_COMPLETED, extraData);
    }

    public TaskBatchCreator addCompleteTask(String title, String description, long size, String extraData) {
        // Shortcut for an already finished task: progress 100, STATUS_COMPLETED and no error.
        return addTask(title, description, size, 100, DownloadStatus.STATUS_COMPLETED, null, extraData);
    }

    public TaskBatchCreator addConsumedRepository(String name, String url, String extraData) {
        // Same as addRepository with the consume flag set to true.
        return addRepository(name, url, true, extraData);
    }

    public TaskBatchCreator addRepository(String name, String url, boolean consume, String extraData) {
        // Replaces any earlier pending repository, so only the last addRepository before addBatch
        // is kept.
        this.tempRepository = new ResourceRepository();
        this.tempRepository.setName(name);
        this.tempRepository.setUri(url);
        this.tempRepository.setConsume(consume);
        this.tempRepository.setExtraData(extraData);
        return this;
    }

    public TaskBatchCreator addResource(String uri, String localPath, String title, long size, String mimeType, int progress, DownloadStatus status, String extraData) {
        DownloadResource downloadResource = new DownloadResource();
        downloadResource.setUri(uri);
        downloadResource.setLocalPath(localPath);
        downloadResource.setTitle(title);
        downloadResource.setFileSize(size);
        downloadResource.setContentType(mimeType);
        downloadResource.setProgress(progress);
        downloadResource.setStatus(status);
        downloadResource.setExtraData(extraData);
        // Resources accumulate in one list until addBatch takes it.
        if (this.tempResources == null) {
            this.tempResources = new ArrayList();
        }
        this.tempResources.add(downloadResource);
        return this;
    }

    public TaskBatchCreator addTask(String title, String description, long size, int progress, DownloadStatus status, String error, String extraData) {
        // Replaces the pending task, so calling addTask twice before addBatch drops the first one.
        this.tempTask = new DownloadTask();
        this.tempTask.setTitle(title);
        this.tempTask.setDescription(description);
        this.tempTask.setFileSize(size);
        this.tempTask.setProgress(progress);
        this.tempTask.setStatus(status);
        this.tempTask.setError(error);
        this.tempTask.setExtraData(extraData);
        return this;
    }

    public void commit() {
        // Runs commitTasks inside a DbflowBrite transaction on the hy_download database.
        DbflowBrite.transaction("hy_download", TaskBatchCreator$$Lambda$1.lambdaFactory$(this));
    }
}
