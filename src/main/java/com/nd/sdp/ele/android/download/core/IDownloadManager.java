/*
 * Public face of the download manager: start, start-right-now, pause, re-download and delete, each
 * for one id or a list, plus settings, listeners, thread factories, repository handlers and a
 * task-id whitelist. Many methods match IDownloadServiceProxy by name and arguments. add differs:
 * it takes a TaskCreator and returns the new DownloadTask.
 */
package com.nd.sdp.ele.android.download.core;

import android.content.Context;

import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.logger.ILogger;
import com.nd.sdp.ele.android.download.core.service.ServiceType;
import com.nd.sdp.ele.android.download.core.service.repository.AbsRepositoryHandler;
import com.nd.sdp.ele.android.download.core.service.thread.DownloadThreadFactory;

import java.util.List;

/**
 * What the download manager offers its callers.
 */
public interface IDownloadManager {

    void addDownloadListener(DownloadListener downloadListener);

    void addDownloadThreadFactory(DownloadThreadFactory downloadThreadFactory);

    /**
     * Whitelist membership is by task id: added or removed singly or as a list, cleared at once
     * and queried with isInWhiteList.
     */
    void addWhiteList(long taskId);

    void addWhiteList(List<Long> taskIds);

    void clearWhiteList();

    void delete(long taskId, boolean deleteFile);

    void delete(List<Long> taskIds, boolean deleteFile);

    /**
     * finish takes no arguments here, while the proxy's finish takes a saveData flag.
     */
    void finish();

    String getBroadcastActionFilter();

    Context getContext();

    DownloadTask getDownloadTask(long taskId);

    @Deprecated
    List<DownloadTask> getDownloadTasks(String repositoryName);

    DownloadThreadFactory getDownloadThreadFactory(String key);

    int getDownloadingCount();

    String getRootDownloadDirectory();

    ServiceType getServiceType();

    int getWaitingCount();

    boolean hasRepositoryHandler(String repositoryName);

    boolean isAnalyzeDNS();

    boolean isCutInLineMode();

    boolean isDownloadOnlyWifi();

    boolean isInWhiteList(long taskId);

    boolean isPauseOnNetworkChange();

    void pause(long taskId);

    void pause(List<Long> taskIds);

    void pauseAll();

    void reDownload(long taskId);

    void reDownload(List<Long> taskIds);

    void removeDownloadListener(DownloadListener downloadListener);

    void removeWhiteList(long taskId);

    void removeWhiteList(List<Long> taskIds);

    void setAnalyzeDNS(boolean analyzeDNS);

    void setCutInLineMode(boolean cutInLineMode);

    void setDefaultRepositoryHandler(AbsRepositoryHandler defaultRepositoryHandler);

    void setDownloadOnlyWifi(boolean downloadOnlyWifi);

    void setLogger(ILogger logger);

    void setMaxDownloadThreadCount(int maxDownloadThreadCount);

    void setPauseOnNetworkChange(boolean pauseOnNetworkChanged);

    void setRepositoryHandler(String repositoryName, AbsRepositoryHandler repositoryHandler);

    /**
     * Returns a boolean here, while the proxy's setRootDownloadDirectory returns nothing.
     */
    boolean setRootDownloadDirectory(String path);

    void start(long taskId);

    void start(List<Long> taskIds);

    void startRightNow(long taskId);

    void startRightNow(List<Long> taskIds);

    DownloadTask add(TaskCreator creator);

}
