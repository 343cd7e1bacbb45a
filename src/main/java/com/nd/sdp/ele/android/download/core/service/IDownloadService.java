/*
 * Binder-facing download service operations: task control by id, settings, whitelist, thread
 * factories, loggers and repository handlers. Batch variants carry plural names and take a long[].
 * The Stub adds only the binder plumbing and leaves every operation abstract.
 */
package com.nd.sdp.ele.android.download.core.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.nd.sdp.ele.android.download.core.logger.ILogger;
import com.nd.sdp.ele.android.download.core.service.repository.AbsRepositoryHandler;
import com.nd.sdp.ele.android.download.core.service.thread.DownloadThreadFactory;

/**
 * Binder interface of the download service. The Stub serves callers bound in the same process;
 * there is no cross-process proxy, so a service bound from another process gives null.
 */
public interface IDownloadService extends IInterface {

    void add(long id) throws RemoteException;

    void start(long id) throws RemoteException;

    void starts(long[] id) throws RemoteException;

    void startRightNow(long id) throws RemoteException;

    void startRightNows(long[] id) throws RemoteException;

    void pause(long id) throws RemoteException;

    void pauses(long[] id) throws RemoteException;

    void pauseAll() throws RemoteException;

    void reDownload(long id) throws RemoteException;

    void reDownloads(long[] id) throws RemoteException;

    void delete(long id, boolean isDeleteFile) throws RemoteException;

    void deletes(long[] id, boolean isDeleteFile) throws RemoteException;

    void setMaxDownloadThreadCount(int count) throws RemoteException;

    void finish(boolean isRelease) throws RemoteException;

    void setRootDownloadDirectory(String path) throws RemoteException;

    String getRootDownloadDirectory() throws RemoteException;

    void setCutInLineMode(boolean isCutInLine) throws RemoteException;

    /**
     * Factories, loggers and handlers pass as plain Java objects, which works because calls reach
     * the service in-process through the Stub.
     */
    void addDownloadThreadFactory(DownloadThreadFactory factory) throws RemoteException;

    DownloadThreadFactory getDownloadThreadFactory(String key) throws RemoteException;

    String getBroadcastActionFilter() throws RemoteException;

    void setLogger(ILogger logger) throws RemoteException;

    void setDefaultRepositoryHandler(AbsRepositoryHandler object) throws RemoteException;

    void setRepositoryHandler(String name, AbsRepositoryHandler object) throws RemoteException;

    boolean hasRepositoryHandler(String name) throws RemoteException;

    void setDownloadOnlyWifi(boolean onlyWifi) throws RemoteException;

    boolean isDownloadOnlyWifi() throws RemoteException;

    void setAnalyzeDNS(boolean analyze) throws RemoteException;

    boolean isAnalyzeDNS() throws RemoteException;

    void addWhiteList(long id) throws RemoteException;

    void addWhiteLists(long[] id) throws RemoteException;

    void removeWhiteList(long id) throws RemoteException;

    void removeWhiteLists(long[] id) throws RemoteException;

    void clearWhiteList() throws RemoteException;

    boolean isInWhiteList(long id) throws RemoteException;

    void setPauseOnNetworkChange(boolean onNetworkChange) throws RemoteException;

    boolean isPauseOnNetworkChange() throws RemoteException;

    int getDownloadingCount() throws RemoteException;

    int getWaitingCount() throws RemoteException;

    /**
     * Stub keeps Binder's onTransact, so no method of this interface is reached through an
     * incoming transaction.
     */
    abstract class Stub extends Binder implements IDownloadService {

        /**
         * Must be the same string for attachInterface and queryLocalInterface; it equals the
         * interface's fully qualified name.
         */
        private static final String DESCRIPTOR = "com.nd.sdp.ele.android.download.core.service.IDownloadService";

        public Stub() {
            // Registers this object under DESCRIPTOR, which is what lets queryLocalInterface in
            // asInterface find it.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null; so does a binder from another process, whose
         * queryLocalInterface returns null, and a local interface of another type, which fails the
         * instanceof check.
         */
        public static IDownloadService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IDownloadService ? (IDownloadService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
