/*
 * Stands in for the download service while it is not ready. Each operation of
 * IDownloadServiceProxy does nothing except log an error through the shared Logger, naming the
 * call and saying the service is not ready. Query methods return neutral values instead: null for
 * strings and factories, 0 for counts and false for flags. Callers therefore must handle those
 * results. The class holds no state, so instances behave alike and calls may come in any order.
 */
package com.nd.sdp.ele.android.download.core.service.proxy;

import android.support.annotation.NonNull;

import com.nd.sdp.ele.android.download.core.logger.ILogger;
import com.nd.sdp.ele.android.download.core.logger.Logger;
import com.nd.sdp.ele.android.download.core.service.repository.AbsRepositoryHandler;
import com.nd.sdp.ele.android.download.core.service.thread.DownloadThreadFactory;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class InvalidDownloadServiceProxy implements IDownloadServiceProxy {
    /**
     * Tag attached to every error log from this proxy, so these messages can be filtered apart
     * from the real service's logs.
     */
    private static final String TAG = "InvalidDownloadServiceProxy";

    public InvalidDownloadServiceProxy() {
        // Boolean.FALSE unboxes to false, so the print never runs; the block only leaves a
        // reference to Hack in the constructor.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void add(long taskId) {
        // The task id is ignored and nothing is queued, so the task will not download because of
        // this call.
        Logger.getLogger().error(TAG, "error call add, service is not ready");
    }

    @Override
    public void addDownloadThreadFactory(DownloadThreadFactory factory) {
        // The factory is dropped, so a later getDownloadThreadFactory on this proxy still returns
        // null.
        Logger.getLogger().error(TAG, "error call addDownloadThreadFactory, service is not ready");
    }

    @Override
    public void addWhiteList(long taskId) {
        // The whitelist is not touched here, so isInWhiteList on this proxy keeps returning false
        // afterwards.
        Logger.getLogger().error(TAG, "error call addWhiteList, service is not ready");
    }

    @Override
    public void addWhiteList(@NonNull List<Long> taskIds) {
        Logger.getLogger().error(TAG, "error call addWhiteList, service is not ready");
    }

    @Override
    public void clearWhiteList() {
        Logger.getLogger().error(TAG, "error call clearWhiteList, service is not ready");
    }

    @Override
    public void delete(long taskId, boolean deleteFile) {
        // No task or file is removed, whatever deleteFile says.
        Logger.getLogger().error(TAG, "error call delete, service is not ready");
    }

    @Override
    public void delete(@NonNull List<Long> taskIds, boolean deleteFile) {
        Logger.getLogger().error(TAG, "error call delete, service is not ready");
    }

    @Override
    public void finish(boolean saveData) {
        // saveData is ignored because this proxy holds nothing to persist.
        Logger.getLogger().error(TAG, "error call finish, service is not ready");
    }

    @Override
    public String getBroadcastActionFilter() {
        Logger.getLogger().error(TAG, "error call getBroadcastActionFilter, service is not ready");
        // Returns null rather than an empty string, so callers must check for null before using
        // the action.
        return null;
    }

    @Override
    public DownloadThreadFactory getDownloadThreadFactory(String name) {
        Logger.getLogger().error(TAG, "error call getDownloadThreadFactory, service is not ready");
        // Null for every name, matching that addDownloadThreadFactory stores nothing.
        return null;
    }

    @Override
    public int getDownloadingCount() {
        Logger.getLogger().error(TAG, "error call getDownloadingCount, service is not ready");
        // Reports 0 tasks downloading, which a caller cannot tell apart from a ready but idle
        // service.
        return 0;
    }

    @Override
    public String getRootDownloadDirectory() {
        Logger.getLogger().error(TAG, "error call getRootDownloadDirectory, service is not ready");
        return null;
    }

    @Override
    public int getWaitingCount() {
        Logger.getLogger().error(TAG, "error call getWaitingCount, service is not ready");
        // Also 0, so waiting plus downloading totals 0 while this proxy is in use.
        return 0;
    }

    @Override
    public boolean hasRepositoryHandler(String name) {
        Logger.getLogger().error(TAG, "error call hasRepositoryHandler, service is not ready");
        // False for any name, since setRepositoryHandler here registers nothing.
        return false;
    }

    @Override
    public boolean isAnalyzeDNS() {
        Logger.getLogger().error(TAG, "error call isAnalyzeDNS, service is not ready");
        // Option getters report false, the off state, because the setters below store nothing.
        return false;
    }

    @Override
    public boolean isDownloadOnlyWifi() {
        Logger.getLogger().error(TAG, "error call isDownloadOnlyWifi, service is not ready");
        return false;
    }

    @Override
    public boolean isInWhiteList(long taskId) {
        Logger.getLogger().error(TAG, "error call isInWhiteList, service is not ready");
        return false;
    }

    @Override
    public boolean isPauseOnNetworkChange() {
        Logger.getLogger().error(TAG, "error call isPauseOnNetworkChange, service is not ready");
        return false;
    }

    @Override
    public void pause(long taskId) {
        Logger.getLogger().error(TAG, "error call pause, service is not ready");
    }

    @Override
    public void pause(@NonNull List<Long> taskIds) {
        // The log text says "pauses" for the list form, which tells it apart from the single-id
        // overload in logs.
        Logger.getLogger().error(TAG, "error call pauses, service is not ready");
    }

    @Override
    public void pauseAll() {
        Logger.getLogger().error(TAG, "error call pauseAll, service is not ready");
    }

    @Override
    public void reDownload(long taskId) {
        Logger.getLogger().error(TAG, "error call reDownload, service is not ready");
    }

    @Override
    public void reDownload(@NonNull List<Long> taskIds) {
        Logger.getLogger().error(TAG, "error call reDownload, service is not ready");
    }

    @Override
    public void removeWhiteList(long taskId) {
        Logger.getLogger().error(TAG, "error call removeWhiteList, service is not ready");
    }

    @Override
    public void removeWhiteList(@NonNull List<Long> taskIds) {
        Logger.getLogger().error(TAG, "error call removeWhiteList, service is not ready");
    }

    @Override
    public void setAnalyzeDNS(boolean analyzeDNS) {
        Logger.getLogger().error(TAG, "error call setAnalyzeDNS, service is not ready");
    }

    @Override
    public void setCutInLineMode(boolean cutInLine) {
        // The queue mode is not recorded, so the mode must be set again once the real service is
        // in place.
        Logger.getLogger().error(TAG, "error call setCutInLineMode, service is not ready");
    }

    @Override
    public void setDefaultRepositoryHandler(AbsRepositoryHandler defaultHandler) {
        Logger.getLogger().error(TAG, "error call setDefaultRepositoryHandler, service is not ready");
    }

    @Override
    public void setDownloadOnlyWifi(boolean downloadOnlyWifi) {
        Logger.getLogger().error(TAG, "error call setDownloadOnlyWifi, service is not ready");
    }

    @Override
    public void setLogger(ILogger logger) {
        // The logger passed in is not installed; this error itself still goes through the existing
        // Logger.getLogger().
        Logger.getLogger().error(TAG, "error call setLogger, service is not ready");
    }

    @Override
    public void setMaxDownloadThreadCount(int maxDownloadThreadCount) {
        // The count is neither checked nor stored, so zero or negative values cause no error here.
        Logger.getLogger().error(TAG, "error call setMaxDownloadThreadCount, service is not ready");
    }

    @Override
    public void setPauseOnNetworkChange(boolean pauseOnNetworkChange) {
        Logger.getLogger().error(TAG, "error call setPauseOnNetworkChange, service is not ready");
    }

    @Override
    public void setRepositoryHandler(String repositoryName, AbsRepositoryHandler repositoryHandler) {
        Logger.getLogger().error(TAG, "error call setRepositoryHandler, service is not ready");
    }

    @Override
    public void setRootDownloadDirectory(String rootDownloadDirectory) {
        // The directory is not kept, so getRootDownloadDirectory keeps returning null.
        Logger.getLogger().error(TAG, "error call setRootDownloadDirectory, service is not ready");
    }

    @Override
    public void start(long taskId) {
        Logger.getLogger().error(TAG, "error call start, service is not ready");
    }

    @Override
    public void start(@NonNull List<Long> taskIds) {
        // The log text says "starts" for the list form, separate from the single-id start above.
        Logger.getLogger().error(TAG, "error call starts, service is not ready");
    }

    @Override
    public void startRightNow(long taskId) {
        Logger.getLogger().error(TAG, "error call startRightNow, service is not ready");
    }

    @Override
    public void startRightNow(@NonNull List<Long> taskIds) {
        // The log text says "startRightNows" for the list form of startRightNow.
        Logger.getLogger().error(TAG, "error call startRightNows, service is not ready");
    }
}
