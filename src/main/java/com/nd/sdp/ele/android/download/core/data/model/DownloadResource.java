/*
 * Database record for one file of a download: its URI, target path, title, size, progress, status,
 * MD5 and free-form extra data. It is linked to its DownloadTask and optionally to a
 * ResourceRepository. The Builder fills only uri, localPath, title, fileSize, extraData and md5;
 * the links, progress and content type are set afterwards through setters. Status starts as
 * STATUS_UNDEFINED. Writes go through BaseBriteModel's overrides, and the class is Serializable.
 */
package com.nd.sdp.ele.android.download.core.data.model;

import com.nd.sdp.ele.android.download.core.data.model.column.IResourceColumn;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.annotation.ForeignKey;
import com.raizlabs.android.dbflow.annotation.ForeignKeyAction;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;

import java.io.Serializable;

@Table(database = DownloadDatabase.class)
public class DownloadResource extends BaseBriteModel implements IResourceColumn, Serializable {
    /**
     * Assigned by the database on insert; it stays 0 until then and is what getResId returns.
     */
    @PrimaryKey(autoincrement = true)
    long _id;
    String contentType;
    /**
     * With saveForeignKeyModel false, saving a resource does not save its task, so the task must
     * already be stored.
     */
    @ForeignKey(saveForeignKeyModel = false)
    ForeignKeyContainer<DownloadTask> downloadTaskContainer;
    int progress;
    /**
     * Because foreign keys are enforced, deleting the linked repository row also deletes this
     * resource.
     */
    @ForeignKey(
        tableClass = ResourceRepository.class,
        saveForeignKeyModel = false,
        onDelete = ForeignKeyAction.CASCADE)
    ForeignKeyContainer<ResourceRepository> repositoryContainer;

    /**
     * Builder-made records keep this default, since the Builder constructor never sets status.
     */
    DownloadStatus status = DownloadStatus.STATUS_UNDEFINED;
    String uri;
    String localPath;
    String title;
    long fileSize;
    String extraData;
    String md5;

    public DownloadResource() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    /**
     * Copies only the builder's six fields; the id stays 0 and both links stay null until set.
     */
    public DownloadResource(Builder builder) {
        this.uri = builder.uri;
        this.localPath = builder.localPath;
        this.title = builder.title;
        this.fileSize = builder.fileSize;
        extraData = builder.extraData;
        this.md5 = builder.md5;
    }

    /**
     * Static factory named like the nested class, so calls read
     * DownloadResource.Builder(uri).title(...).build().
     */
    public static Builder Builder(String uri) {
        return new Builder(uri);
    }

    public String getContentType() {
        return contentType;
    }

    /**
     * Loads the task through its container, or returns null when no task was linked.
     */
    public DownloadTask getDownloadTask() {
        return downloadTaskContainer == null ? null : downloadTaskContainer.load();
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getLocalPath() {
        return localPath;
    }

    public int getProgress() {
        return progress;
    }

    public ResourceRepository getRepository() {
        return repositoryContainer == null ? null : repositoryContainer.load();
    }

    public long getResId() {
        return _id;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getUri() {
        return uri;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * Stores a container built by DBFlow's container adapter for the task, rather than the task
     * object itself.
     */
    public void setDownloadTask(DownloadTask task) {
        this.downloadTaskContainer = FlowManager.getContainerAdapter(DownloadTask.class).
            toForeignKeyContainer(task);
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Same for the repository. DownloadTaskDao.resetTask deletes any resource that has one.
     */
    public void setRepository(ResourceRepository repoSet) {
        this.repositoryContainer = FlowManager.getContainerAdapter(ResourceRepository.class).
            toForeignKeyContainer(repoSet);
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * Fluent builder: each setter returns this so calls chain, and any field left unset stays null
     * or 0.
     */
    public static class Builder {
        private String uri;
        private String localPath;
        private String title;
        private long fileSize;
        private String extraData;
        private String md5;

        public Builder(String uri) {
            this.uri = uri;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Every call returns a new, unsaved record, so save or insert is still needed.
         */
        public DownloadResource build() {
            return new DownloadResource(this);
        }

        /**
         * 保存一些额外信息
         */
        public Builder extraData(String extraData) {
            this.extraData = extraData;
            return this;
        }

        public Builder fileSize(long fileSize) {
            this.fileSize = fileSize;
            return this;
        }

        public Builder localPath(String localPath) {
            this.localPath = localPath;
            return this;
        }

        /**
         * Stored as given. DownloadTaskDao lowercases only the value it searches with, so
         * lowercase MD5 values are needed for matches.
         */
        public Builder md5(String md5) {
            this.md5 = md5;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }
    }
}
