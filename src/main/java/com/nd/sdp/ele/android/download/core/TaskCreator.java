/*
 * Collects the fields of one download task plus its repositories and resources, then persists them
 * when create is called. create inserts the task with STATUS_UNDEFINED and, inside a hy_download
 * transaction, links and inserts the collected repositories and resources. If a DuplicateChecker
 * is set, create then looks for an existing task the checker considers equal; a match deletes the
 * new task and returns the existing one instead. The network white-list flag adds whichever task
 * is returned to DownloadManager's white list.
 */
package com.nd.sdp.ele.android.download.core;

import android.text.TextUtils;

import com.nd.sdp.ele.android.download.core.data.loader.DownloadTaskDao;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask_Table;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.download.core.logger.Logger;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import java.util.ArrayList;
import java.util.List;

public class TaskCreator {
    private static final String TAG = "TaskCreator";
    /**
     * Defaults to true; create does not read it, and it is only exposed through isStartDirectly.
     */
    private boolean mIsStartDirectly = true;
    private String mTitle;
    private String mDescription;
    private String mExtraData;
    private List<ResourceRepository> mRepositories = new ArrayList();
    private List<DownloadResource> mResources = new ArrayList();
    private DuplicateChecker mDuplicateChecker = null;
    private boolean mInNetworkWhiteList = false;

    /**
     * getConditions narrows the query for candidate tasks and may return null to add nothing.
     * isDuplicated then compares the new task, as the first argument, with each candidate, as the
     * second.
     */
    public interface DuplicateChecker {
        List<SQLCondition> getConditions();

        boolean isDuplicated(DownloadTask downloadTask, DownloadTask downloadTask2);
    }

    /**
     * Private, so instances come only from creator().
     */
    private TaskCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static TaskCreator creator() {
        return new TaskCreator();
    }

    /**
     * Body passed to the transaction in create; it only delegates to saveRelations.
     */
    public /* synthetic */ void lambda$create$0(DownloadTask downloadTask) {
        saveRelations(downloadTask);
    }

    /**
     * Points every collected repository and resource at the given task and inserts it. create
     * inserts the task before calling this, so the task already has its id when each row is
     * linked.
     */
    final void saveRelations(DownloadTask task) {
        for (ResourceRepository resourceRepository : this.mRepositories) {
            resourceRepository.setDownloadTask(task);
            resourceRepository.insert();
        }
        for (DownloadResource downloadResource : this.mResources) {
            downloadResource.setDownloadTask(task);
            downloadResource.insert();
        }
    }

    public TaskCreator addRepository(String url, String extraData) {
        return addRepository(null, url, extraData);
    }

    public TaskCreator addRepository(String name, String url, String extraData) {
        // A null url only triggers a warning; the repository is still added.
        if (url == null) {
            Logger.getLogger().warn(TAG, "repository uri is null");
        }
        if (this.mRepositories == null) {
            this.mRepositories = new ArrayList();
        }
        // The name may be null, as it is when the two-argument overload is used.
        ResourceRepository resourceRepository = new ResourceRepository(name, url, extraData);
        this.mRepositories.add(resourceRepository);
        return this;
    }

    public TaskCreator addResource(DownloadResource.Builder builder) {
        DownloadResource build = builder.build();
        // An empty or null uri is logged, but the resource is still kept.
        if (TextUtils.isEmpty(build.getUri())) {
            Logger.getLogger().warn(TAG, "resource uri is null");
        }
        if (this.mResources == null) {
            this.mResources = new ArrayList();
        }
        // The status is forced to STATUS_UNDEFINED whatever the builder set.
        build.setStatus(DownloadStatus.STATUS_UNDEFINED);
        this.mResources.add(build);
        return this;
    }

    // Creates the task; if the duplicate checker matches an existing task, the new one is deleted and the existing one returned
    DownloadTask create() {
        DownloadTask downloadTask = new DownloadTask();
        downloadTask.setTitle(this.mTitle);
        downloadTask.setDescription(this.mDescription);
        downloadTask.setExtraData(this.mExtraData);
        downloadTask.setStatus(DownloadStatus.STATUS_UNDEFINED);
        // Inserted before the transaction so the task has the id that saveRelations links to and
        // that the duplicate query excludes; relations are saved before the duplicate check runs.
        downloadTask.insert();
        DbflowBrite.transaction("hy_download", TaskCreator$$Lambda$1.lambdaFactory$(this, downloadTask));
        if (this.mDuplicateChecker != null) {
            ArrayList arrayList = new ArrayList();
            // Excludes the new task's own id so it can never match itself.
            arrayList.add(DownloadTask_Table._id.isNot(downloadTask.getTaskId()));
            // getConditions is called twice; if it returns null, only the id exclusion applies and
            // every other task becomes a candidate.
            if (this.mDuplicateChecker.getConditions() != null) {
                arrayList.addAll(this.mDuplicateChecker.getConditions());
            }
            for (DownloadTask downloadTask2 : DownloadTaskDao.getTasksByConditions((SQLCondition[]) arrayList.toArray(new SQLCondition[arrayList.size()]))) {
                // Candidates are tried in query order, and the first one that isDuplicated accepts
                // wins; the remaining candidates are not checked.
                if (this.mDuplicateChecker.isDuplicated(downloadTask, downloadTask2)) {
                    // The new task is removed, and the existing task becomes the result, including
                    // for the white list.
                    DownloadTaskDao.deleteTask(downloadTask);
                    if (isInNetworkWhiteList()) {
                        DownloadManager.getInstance().addWhiteList(downloadTask2.getTaskId());
                    }
                    return downloadTask2;
                }
            }
        }
        // Reached when there is no checker or no candidate matched. For example, with a checker
        // set and two candidates that are both rejected, the new task is returned.
        if (isInNetworkWhiteList()) {
            DownloadManager.getInstance().addWhiteList(downloadTask.getTaskId());
        }
        return downloadTask;
    }

    public boolean isInNetworkWhiteList() {
        return this.mInNetworkWhiteList;
    }

    /**
     * Visible only within the package; create itself ignores this flag.
     */
    boolean isStartDirectly() {
        return this.mIsStartDirectly;
    }

    public TaskCreator setDescription(String description) {
        this.mDescription = description;
        return this;
    }

    public TaskCreator setDuplicateChecker(DuplicateChecker checker) {
        this.mDuplicateChecker = checker;
        return this;
    }

    public TaskCreator setExtraData(String extraData) {
        this.mExtraData = extraData;
        return this;
    }

    public TaskCreator setInNetworkWhiteList(boolean isInList) {
        this.mInNetworkWhiteList = isInList;
        return this;
    }

    public TaskCreator setStartDirectly(boolean isStartDirectly) {
        this.mIsStartDirectly = isStartDirectly;
        return this;
    }

    public TaskCreator setTitle(String title) {
        this.mTitle = title;
        return this;
    }
}
