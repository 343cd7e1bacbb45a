/*
 * Task control for one id or a List of ids, plus settings, whitelist, thread factories and
 * repository handlers.
 */
package com.nd.sdp.ele.android.download.core.service.proxy;

import com.nd.sdp.ele.android.download.core.logger.ILogger;
import com.nd.sdp.ele.android.download.core.service.repository.AbsRepositoryHandler;
import com.nd.sdp.ele.android.download.core.service.thread.DownloadThreadFactory;

import java.util.List;

/**
 * The download service as the manager sees it, in this process or in the download process.
 */
public interface IDownloadServiceProxy {

    /**
     * Takes only a task id, unlike IDownloadManager.add, which takes a TaskCreator and returns the
     * task.
     */
    void add(long taskId);

    void addDownloadThreadFactory(DownloadThreadFactory factory);

    void addWhiteList(long taskId);

    /**
     * Where IDownloadService uses plural names with long[], this interface overloads one name with
     * List<Long>.
     */
    void addWhiteList(List<Long> taskIds);

    void clearWhiteList();

    void delete(long taskId, boolean deleteFile);

    void delete(List<Long> taskIds, boolean deleteFile);

    /**
     * finish takes a saveData flag; IDownloadService.finish names its flag isRelease.
     */
    void finish(boolean saveData);

    String getBroadcastActionFilter();

    DownloadThreadFactory getDownloadThreadFactory(String name);

    int getDownloadingCount();

    String getRootDownloadDirectory();

    int getWaitingCount();

    boolean hasRepositoryHandler(String name);

    boolean isAnalyzeDNS();

    boolean isDownloadOnlyWifi();

    boolean isInWhiteList(long taskId);

    boolean isPauseOnNetworkChange();

    void pause(long taskId);

    void pause(List<Long> taskIds);

    void pauseAll();

    void reDownload(long taskId);

    void reDownload(List<Long> taskIds);

    void removeWhiteList(long taskId);

    void removeWhiteList(List<Long> taskIds);

    void setAnalyzeDNS(boolean analyzeDNS);

    /**
     * Only the setter exists here; IDownloadManager also has isCutInLineMode.
     */
    void setCutInLineMode(boolean cutInLine);

    void setDefaultRepositoryHandler(AbsRepositoryHandler defaultHandler);

    void setDownloadOnlyWifi(boolean downloadOnlyWifi);

    void setLogger(ILogger logger);

    void setMaxDownloadThreadCount(int maxDownloadThreadCount);

    void setPauseOnNetworkChange(boolean pauseOnNetworkChange);

    void setRepositoryHandler(String repositoryName, AbsRepositoryHandler repositoryHandler);

    /**
     * Returns nothing, unlike IDownloadManager.setRootDownloadDirectory, which returns a boolean.
     */
    void setRootDownloadDirectory(String rootDownloadDirectory);

    void start(long taskId);

    void start(List<Long> taskIds);

    void startRightNow(long taskId);

    void startRightNow(List<Long> taskIds);
}
