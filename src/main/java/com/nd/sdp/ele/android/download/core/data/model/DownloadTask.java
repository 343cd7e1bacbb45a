/*
 * Models a download task that owns lists of ResourceRepository and DownloadResource children. The
 * lists are either supplied through the Builder or loaded lazily from the database by matching
 * each child's task column against this task's `_id`. delete removes the children and then the
 * task inside one "hy_download" transaction. The status predicates forward to the DownloadStatus
 * held in status.
 */
package com.nd.sdp.ele.android.download.core.data.model;

import com.nd.sdp.ele.android.download.core.data.model.column.ITaskColumn;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DownloadTask extends BaseBriteModel implements ITaskColumn, Serializable {

    public static final long UNKNOWN_SIZE = -2;

    String description;// 任务描述信息

    String error;// 任务的错误信息

    long fileSize;// 保存任务总的文件大小

    /**
     * The row id of this task, which children store in their task column and which the lazy child
     * queries filter on.
     */
    long _id;

    String extraData;// 额外数据信息

    int progress;// 任务下载进度

    /**
     * Starting at STATUS_UNDEFINED lets the is* predicates work on a new task. Those predicates
     * dereference status, so it must not be set to null.
     */
    DownloadStatus status = DownloadStatus.STATUS_UNDEFINED;// 任务的当前状态

    String title;// 任务标题信息

    List<ResourceRepository> resourceRepositories;

    List<DownloadResource> downloadResources;

    public DownloadTask() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Takes the builder's lists as they are, without copying them. Fields left unset on the
     * builder stay at their defaults: fileSize 0, status STATUS_UNDEFINED and `_id` 0.
     */
    public DownloadTask(Builder builder) {
        this.title = builder.title;
        this.description = builder.description;
        this.fileSize = builder.fileSize;
        this.extraData = builder.extraData;
        this.resourceRepositories = builder.resourceRepositories;
        this.downloadResources = builder.downloadResources;
    }

    public static Builder Builder() {
        return new Builder();
    }

    @Override
    public void delete() {
        // Deletes resources first, then repositories, then the task, all in one transaction.
        // getResources and getRepositories may run a query first to find the children to delete.
        DbflowBrite.transaction("hy_download", () -> {
            DbflowBrite.delete(DownloadResource.class, getResources());
            DbflowBrite.delete(ResourceRepository.class, getRepositories());
            DbflowBrite.delete(this);
        });
    }

    public String getDescription() {
        return description;
    }

    public String getError() {
        return error;
    }

    public String getExtraData() {
        return extraData;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getProgress() {
        return progress;
    }

    public List<ResourceRepository> getRepositories() {
        // The cache is reloaded when the list is null or empty, so a task with no repositories
        // queries the database on every call. A non-empty list is returned as it is and never
        // refreshed.
        if(resourceRepositories == null || resourceRepositories.isEmpty()){
            resourceRepositories = SQLite.select().from(ResourceRepository.class)
                    .where(ResourceRepository_Table.task.eq(_id)).queryList();
        }
        return resourceRepositories;
    }

    public List<DownloadResource> getResources() {
        // Same caching rule as getRepositories, matching DownloadResource rows whose task column
        // equals this task's `_id`.
        if(downloadResources == null || downloadResources.isEmpty()){
            downloadResources = SQLite.select().from(DownloadResource.class)
                    .where(DownloadResource_Table.task.eq(_id)).queryList();
        }
        return downloadResources;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public long getTaskId() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * All the status predicates below require status to be non-null.
     */
    public boolean isCompleted() {
        return status.isCompleted();
    }

    public boolean isDownloading() {
        return status.isDownloading();
    }

    public boolean isError() {
        return status.isError();
    }

    public boolean isPause() {
        return status.isPause();
    }

    public boolean isPreparing() {
        return status.isPreparing();
    }

    public boolean isRunning() {
        return status.isRunning();
    }

    public boolean isWaiting() {
        return status.isWaiting();
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownloadResources(List<DownloadResource> downloadResources) {
        this.downloadResources = downloadResources;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setResourceRepositories(List<ResourceRepository> resourceRepositories) {
        this.resourceRepositories = resourceRepositories;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class Builder {
        private String description;
        private long fileSize;
        private String extraData;
        private String title;
        private List<ResourceRepository> resourceRepositories;
        private List<DownloadResource> downloadResources;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public DownloadTask build() {
            return new DownloadTask(this);
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public Builder extraData(String extraData) {
            this.extraData = extraData;
            return this;
        }

        public Builder fileSize(long fileSize) {
            this.fileSize = fileSize;
            return this;
        }

        /**
         * Creates the list on first use and appends to it, so repeated calls accumulate.
         * repository and repositories can be mixed and add to the same list.
         */
        public Builder repositories(List<ResourceRepository> repository) {
            if (resourceRepositories == null) {
                resourceRepositories = new ArrayList<>();
            }
            resourceRepositories.addAll(repository);
            return this;
        }

        public Builder repository(ResourceRepository repository) {
            if (resourceRepositories == null) {
                resourceRepositories = new ArrayList<>();
            }
            resourceRepositories.add(repository);
            return this;
        }

        /**
         * Follows the same lazy-create-and-append rule as repository, applied to the resource
         * list.
         */
        public Builder resource(DownloadResource resource) {
            if (downloadResources == null) {
                downloadResources = new ArrayList<>();
            }
            downloadResources.add(resource);
            return this;
        }

        public Builder resources(List<DownloadResource> resources) {
            if (downloadResources == null) {
                downloadResources = new ArrayList<>();
            }
            downloadResources.addAll(resources);
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }
    }
}
