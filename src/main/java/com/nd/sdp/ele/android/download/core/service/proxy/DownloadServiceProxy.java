/*
 * Adapts the AIDL IDownloadService to IDownloadServiceProxy by forwarding each call and absorbing
 * RemoteException. After a failed call the stack trace is printed and a fallback comes back: null
 * for strings and thread factories, 0 for counts, false for flags and nothing for void calls.
 * Fallbacks look like real answers; for example, getDownloadingCount gives 0 both for an idle
 * service and for a dead binder. List overloads convert the boxed id list with ConvertTypeUtil and
 * call the plural-named AIDL methods such as pauses and starts.
 */
package com.nd.sdp.ele.android.download.core.service.proxy;

import android.os.RemoteException;
import android.support.annotation.NonNull;

import com.nd.sdp.ele.android.download.core.logger.ILogger;
import com.nd.sdp.ele.android.download.core.service.IDownloadService;
import com.nd.sdp.ele.android.download.core.service.repository.AbsRepositoryHandler;
import com.nd.sdp.ele.android.download.core.service.thread.DownloadThreadFactory;
import com.nd.sdp.ele.android.download.core.utils.ConvertTypeUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class DownloadServiceProxy implements IDownloadServiceProxy {

    /**
     * Set once in the constructor and not null-checked. If it is null, every call throws
     * NullPointerException, which the RemoteException handlers do not catch.
     */
    IDownloadService mDownloadService;

    public DownloadServiceProxy(IDownloadService downloadService) {
        mDownloadService = downloadService;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void add(long downloadId) {
        try {
            // Only RemoteException is absorbed; an unchecked exception from the service call still
            // reaches the caller.
            mDownloadService.add(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addDownloadThreadFactory(DownloadThreadFactory factory) {
        try {
            // The factory is passed to the service interface as is, without the conversion applied
            // to id lists.
            mDownloadService.addDownloadThreadFactory(factory);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addWhiteList(long downloadId) {
        try {
            mDownloadService.addWhiteList(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addWhiteList(@NonNull List<Long> downloadIdList) {
        try {
            // ConvertTypeUtil turns the List<Long> into the parameter type of addWhiteLists. The
            // list is not checked for null here.
            mDownloadService.addWhiteLists(ConvertTypeUtil.convertType(downloadIdList));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearWhiteList() {
        try {
            mDownloadService.clearWhiteList();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void delete(long downloadId, boolean isDeleteFile) {
        try {
            // isDeleteFile is forwarded unchanged, and the service decides whether files are
            // removed.
            mDownloadService.delete(downloadId, isDeleteFile);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void delete(@NonNull List<Long> downloadIdList, boolean isDeleteFile) {
        try {
            mDownloadService.deletes(ConvertTypeUtil.convertType(downloadIdList), isDeleteFile);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish(boolean isFinish) {
        try {
            mDownloadService.finish(isFinish);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getBroadcastActionFilter() {
        try {
            // A failed call falls through to the null below, so callers must null-check the action
            // before using it.
            return mDownloadService.getBroadcastActionFilter();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public DownloadThreadFactory getDownloadThreadFactory(String protocol) {
        try {
            // Returns null after a failed call, so callers must null-check the factory before
            // using it for the protocol.
            return mDownloadService.getDownloadThreadFactory(protocol);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getDownloadingCount() {
        try {
            return mDownloadService.getDownloadingCount();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public String getRootDownloadDirectory() {
        try {
            return mDownloadService.getRootDownloadDirectory();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * As with getDownloadingCount, a failed call reports 0 waiting, which reads as an empty queue.
     */
    @Override
    public int getWaitingCount() {
        try {
            return mDownloadService.getWaitingCount();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public boolean hasRepositoryHandler(String protocol) {
        try {
            // A failed call answers false, which reads the same as no handler registered for the
            // protocol.
            return mDownloadService.hasRepositoryHandler(protocol);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The false fallback here and in isDownloadOnlyWifi and isPauseOnNetworkChange matches the
     * defaults ServicePrefCache returns for unset flags.
     */
    @Override
    public boolean isAnalyzeDNS() {
        try {
            return mDownloadService.isAnalyzeDNS();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isDownloadOnlyWifi() {
        try {
            return mDownloadService.isDownloadOnlyWifi();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isInWhiteList(long downloadId) {
        try {
            // A failed lookup reports the id as not in the white list.
            return mDownloadService.isInWhiteList(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isPauseOnNetworkChange() {
        try {
            return mDownloadService.isPauseOnNetworkChange();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void pause(long downloadId) {
        try {
            mDownloadService.pause(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pause(@NonNull List<Long> downloadIdList) {
        try {
            mDownloadService.pauses(ConvertTypeUtil.convertType(downloadIdList));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pauseAll() {
        try {
            // Takes no ids; the service decides which downloads it pauses.
            mDownloadService.pauseAll();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reDownload(long downloadId) {
        try {
            mDownloadService.reDownload(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reDownload(@NonNull List<Long> downloadIdList) {
        try {
            mDownloadService.reDownloads(ConvertTypeUtil.convertType(downloadIdList));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void removeWhiteList(long downloadId) {
        try {
            mDownloadService.removeWhiteList(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void removeWhiteList(@NonNull List<Long> downloadIdList) {
        try {
            mDownloadService.removeWhiteLists(ConvertTypeUtil.convertType(downloadIdList));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setAnalyzeDNS(boolean enable) {
        try {
            // A failed setter leaves the service's setting as it was and gives the caller no sign
            // of the failure.
            mDownloadService.setAnalyzeDNS(enable);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setCutInLineMode(boolean enable) {
        try {
            mDownloadService.setCutInLineMode(enable);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setDefaultRepositoryHandler(AbsRepositoryHandler defaultRepositoryHandler) {
        try {
            mDownloadService.setDefaultRepositoryHandler(defaultRepositoryHandler);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setDownloadOnlyWifi(boolean onlyWifi) {
        try {
            mDownloadService.setDownloadOnlyWifi(onlyWifi);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setLogger(ILogger logger) {
        try {
            mDownloadService.setLogger(logger);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setMaxDownloadThreadCount(int maxCount) {
        try {
            // maxCount is forwarded without a range check, so zero or negative values reach the
            // service as given.
            mDownloadService.setMaxDownloadThreadCount(maxCount);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setPauseOnNetworkChange(boolean pause) {
        try {
            mDownloadService.setPauseOnNetworkChange(pause);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setRepositoryHandler(String protocol, AbsRepositoryHandler repositoryHandler) {
        try {
            // The protocol string is the same key that hasRepositoryHandler and
            // getDownloadThreadFactory take.
            mDownloadService.setRepositoryHandler(protocol, repositoryHandler);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setRootDownloadDirectory(String directory) {
        try {
            mDownloadService.setRootDownloadDirectory(directory);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void start(long downloadId) {
        try {
            mDownloadService.start(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void start(@NonNull List<Long> downloadIdList) {
        try {
            // starts receives the converted list in one call rather than one start call per id.
            mDownloadService.starts(ConvertTypeUtil.convertType(downloadIdList));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startRightNow(long downloadId) {
        try {
            mDownloadService.startRightNow(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startRightNow(@NonNull List<Long> downloadIdList) {
        try {
            // As with the other list overloads, an empty list is still sent to the service as one
            // call.
            mDownloadService.startRightNows(ConvertTypeUtil.convertType(downloadIdList));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
