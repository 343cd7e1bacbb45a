/*
 * Connects the download manager to its service. When the binder arrives, a proxy is built from it
 * on a background thread and every setting the manager buffered in its package-private fields is
 * pushed into that proxy. Only then is the proxy installed as mDownloadService, the event receiver
 * registered and mBound set. On disconnect the proxy goes back to an InvalidDownloadServiceProxy
 * placeholder and binding starts again, so the fields that still hold the settings are replayed on
 * the next connect.
 */
package com.nd.sdp.ele.android.download.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.nd.sdp.ele.android.download.core.logger.Logger;
import com.nd.sdp.ele.android.download.core.service.proxy.DownloadServiceProvider;
import com.nd.sdp.ele.android.download.core.service.proxy.InvalidDownloadServiceProxy;
import com.nd.sdp.ele.android.download.core.service.thread.DownloadThreadFactory;

import java.util.Iterator;

import rx.Observable;
import rx.schedulers.Schedulers;

class DownloadManager$1 implements ServiceConnection {
    /**
     * The manager whose fields both callbacks read and assign.
     */
    final DownloadManager downloadManager;
    
        DownloadManager$1(DownloadManager downloadmanager) {
            downloadManager = downloadmanager;
        }
    
        /**
         * The proxy is built on one RxJava new thread and configured on another, so the manager's
         * fields are assigned off the thread that delivered this callback.
         */
        public void onServiceConnected(ComponentName name, IBinder binder) {
            Logger.getLogger().info("DownloadManager", "onServiceConnected");
            Logger.getLogger().info("DownloadManager", binder.getClass().toString());
            // Applies the settings that were stored while the service was not yet connected
            Observable.defer(() -> Observable.just(DownloadServiceProvider.provideDownloadServiceProxy(downloadManager.getServiceType(), binder))).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread()).subscribe((proxy) -> {
                // A null proxy means the provider built none for this service type and binder: the
                // placeholder is installed, no receiver is registered and mBound stays false.
                if(proxy == null) {
                    Logger.getLogger().warn("DownloadManager", "create InvalidDownloadServiceProxy");
                    downloadManager.mDownloadService = new InvalidDownloadServiceProxy();
                    return;
                }
                if(downloadManager.mRootDownloadDirectory != null) {
                    Logger.getLogger().info("DownloadManager", (new StringBuilder()).append("auto set RootDownloadDirectory: ").append(downloadManager.mRootDownloadDirectory).toString());
                    proxy.setRootDownloadDirectory(downloadManager.mRootDownloadDirectory);
                }
                if(downloadManager.mDefaultRepositoryHandler != null) {
                    Logger.getLogger().info("DownloadManager", (new StringBuilder()).append("auto set default RepositoryHandler: ").append(downloadManager.mDefaultRepositoryHandler).toString());
                    proxy.setDefaultRepositoryHandler(downloadManager.mDefaultRepositoryHandler);
                }
                if(!downloadManager.mHandlerMap.isEmpty()) {
                    Logger.getLogger().info("DownloadManager", "auto set RepositoryHandlers");
                    String repositoryName;
                    // The update clause runs after the body, so each repository name is logged
                    // before its handler is pushed.
                    for(Iterator iterator = downloadManager.mHandlerMap.keySet().iterator(); iterator.hasNext(); proxy.setRepositoryHandler(repositoryName, downloadManager.mHandlerMap.get(repositoryName))) {
                        repositoryName = (String)iterator.next();
                        Logger.getLogger().info("DownloadManager", (new StringBuilder()).append("repository name: ").append(repositoryName).toString());
                    }

                }
                if(!downloadManager.mDownloadThreadFactoryMap.isEmpty()) {
                    Logger.getLogger().info("DownloadManager", "auto set DownloadThreadFactories");
                    DownloadThreadFactory downloadThreadFactory;
                    for(Iterator factoryIterator = downloadManager.mDownloadThreadFactoryMap.values().iterator(); factoryIterator.hasNext(); proxy.addDownloadThreadFactory(downloadThreadFactory)) {
                        downloadThreadFactory = (DownloadThreadFactory)factoryIterator.next();
                        Logger.getLogger().info("DownloadManager", (new StringBuilder()).append("DownloadThreadFactory key: ").append(downloadThreadFactory.getKey()).toString());
                    }

                }
                if(downloadManager.mLogger != null) {
                    Logger.getLogger().info("DownloadManager", (new StringBuilder()).append("auto set Logger: ").append(downloadManager.mLogger).toString());
                    proxy.setLogger(downloadManager.mLogger);
                }
                // Zero means the count was never set, because setMaxDownloadThreadCount rejects
                // values of zero or below.
                if(downloadManager.mMaxDownloadThreadCount != 0) {
                    Logger.getLogger().info("DownloadManager", (new StringBuilder()).append("auto set MaxDownloadThreadCount: ").append(downloadManager.mMaxDownloadThreadCount).toString());
                    proxy.setMaxDownloadThreadCount(downloadManager.mMaxDownloadThreadCount);
                }
                // These three flags are pushed unconditionally, so a flag that was never set goes
                // over as false.
                proxy.setDownloadOnlyWifi(downloadManager.mDownloadOnlyWifi);
                proxy.setPauseOnNetworkChange(downloadManager.mPauseOnNetworkChanged);
                proxy.setAnalyzeDNS(downloadManager.mAnalyzeDNS);
                // The proxy becomes current only after every setting has been applied, and mBound
                // is set after the receiver is registered.
                downloadManager.mDownloadService = proxy;
                DownloadManager.sInstance.registerDownloadEventReceiver();
                downloadManager.mBound = true;
                return;
            }, (throwable) -> {
                throwable.printStackTrace();
            }, () -> {
                Logger.getLogger().info("DownloadManager", "onServiceConnected done");
            });
        }
    
        public void onServiceDisconnected(ComponentName name) {
            Logger.getLogger().error("DownloadManager", "onServiceDisconnected");
            // Calls made before the rebind completes go to the placeholder, while the buffered
            // fields keep the settings for the replay.
            downloadManager.mDownloadService = new InvalidDownloadServiceProxy();
            downloadManager.mBound = false;
            // Android does not call onServiceDisconnected after an explicit unbindService, so the
            // unbind in finish does not lead to this rebind.
            downloadManager.bindService(downloadManager.mContext);
        }
}
