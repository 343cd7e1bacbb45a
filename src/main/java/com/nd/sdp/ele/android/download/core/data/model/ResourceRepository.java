/*
 * Holds one repository record linked to a download task, along with the resources that point to it
 * by repository id. The task link is kept only as a key container and loaded when asked for. The
 * resource list is cached in the object once a query has returned rows.
 */
package com.nd.sdp.ele.android.download.core.data.model;

import com.nd.sdp.ele.android.download.core.data.model.column.IRepositoryColumn;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import java.io.Serializable;
import java.util.List;

public class ResourceRepository extends BaseBriteModel implements IRepositoryColumn, Serializable {
    long _id;
    String name;
    String uri;
    String extraData;
    boolean consume;
    /**
     * Holds only the owning task's `_id`, as built by setDownloadTask.
     */
    ForeignKeyContainer<DownloadTask> downloadTaskContainer;

    /**
     * Cache filled by getResources; it is not read again while it holds at least one entry.
     */
    List<DownloadResource> downloadResources;

    public ResourceRepository(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ResourceRepository(String uri, String extraData) {
        this(null, uri, extraData);
    }

    public ResourceRepository(String name, String uri, String extraData) {
        this.name = name;
        this.uri = uri;
        this.extraData = extraData;
    }

    /**
     * getResources may run a query before the deletes; resources are removed before the repository
     * row.
     */
    @Override
    public void delete() {
        // Removes the repository and its resources in one transaction
        DbflowBrite.transaction("hy_download", ()->{
            DbflowBrite.delete(DownloadResource.class, getResources());
            DbflowBrite.delete(this);
        });

    }

    public DownloadTask getDownloadTask() {
        // Returns null when no task has been set; otherwise loads the task through the key
        // container.
        return downloadTaskContainer == null ? null :  downloadTaskContainer.load();
    }

    public String getExtraData() {
        return extraData;
    }

    public String getName() {
        return name;
    }

    @Override
    public long getRepositoryId() {
        return _id;
    }

    @Override
    public List<DownloadResource> getResources() {
        // A null or empty cache triggers a query on `_id`, so a repository with no resources
        // queries again on every call. A non-empty cache is returned as it is, even if the rows
        // have changed since.
        if (downloadResources == null || downloadResources.isEmpty()) {
            downloadResources = SQLite.select().from(DownloadResource.class).where(DownloadResource_Table.repository.eq(_id)).queryList();
        }
        return downloadResources;
    }

    public String getUri() {
        return uri;
    }

    @Override
    public boolean isConsume() {
        return consume;
    }

    public void setConsume(boolean consume) {
        this.consume = consume;
    }

    public void setDownloadTask(DownloadTask downloadTask) {
        // Keeps only the task's `_id`, so the task must already hold its row id for the link to
        // point at its row.
        downloadTaskContainer = FlowManager.getContainerAdapter(DownloadTask.class).toForeignKeyContainer(downloadTask);
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
