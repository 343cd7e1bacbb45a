/*
 * Runs as a bound Android service that exposes download control through an IDownloadService binder
 * and keeps downloads running in its own process. onCreate sets up constants and the DBFlow
 * database, repairs task history on an io thread, creates the DownloadEmitterManager and starts
 * listening for connectivity changes. Binder calls that drive tasks first go through beforeAction,
 * which makes sure the manager exists and that an Observable built from it is subscribed; when
 * that subscription is unsubscribed the manager is cleared, so the next call builds a fresh one.
 * Connectivity broadcasts and the Wi-Fi-only setting feed into the manager's network callbacks,
 * and finish(true) or onDestroy tear the subscription, receiver and whitelist down again.
 */
package com.nd.sdp.ele.android.download.core.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.os.RemoteException;

import com.nd.sdp.ele.android.download.core.base.Constants;
import com.nd.sdp.ele.android.download.core.base.Events;
import com.nd.sdp.ele.android.download.core.data.loader.DownloadTaskDao;
import com.nd.sdp.ele.android.download.core.logger.ILogger;
import com.nd.sdp.ele.android.download.core.logger.Logger;
import com.nd.sdp.ele.android.download.core.service.cache.ServicePrefCache;
import com.nd.sdp.ele.android.download.core.service.repository.AbsRepositoryHandler;
import com.nd.sdp.ele.android.download.core.service.repository.RepositoryManager;
import com.nd.sdp.ele.android.download.core.service.thread.DownloadThreadConfig;
import com.nd.sdp.ele.android.download.core.service.thread.DownloadThreadFactory;
import com.nd.sdp.ele.android.download.core.utils.ConvertTypeUtil;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.HyDlGeneratedDatabaseHolder;

import java.util.Arrays;

import rx.Emitter;
import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class DownloadService extends Service {

    /**
     * Taken from the runtime class, so a subclass logs under its own simple name.
     */
    private String TAG = getClass().getSimpleName();

    /**
     * Shared by the binder, the receiver and the lifecycle methods; it is null after the
     * subscription is unsubscribed and is rebuilt lazily by beforeAction,
     * setMaxDownloadThreadCount and the two count getters.
     */
    private DownloadEmitterManager mDownloadEmitterManager;
    private NetworkChangeReceiver mNetworkChangeReceiver;
    /**
     * Null until the first beforeAction; it keeps the manager's emitter running until
     * disposeDownloadThreadManager unsubscribes it.
     */
    private Subscription mManagerSubscription;

    @Override
    public IBinder onBind(Intent intent) {
        // Every client gets the same binder instance.
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Logger.getLogger().info(TAG, "onCreate");

        Constants.initConstants(this);
        // The database is set up before the history task below is scheduled, since that task works
        // through DownloadTaskDao.
        FlowManager.init(
                new FlowConfig.Builder(getApplicationContext())
                        .build()
        );
        FlowManager.initModule(HyDlGeneratedDatabaseHolder.class);

        // The history repair runs on the io scheduler so onCreate does not block the main thread;
        // its null result is discarded.
        Observable.fromCallable(() -> initDownloadHistory())
                .subscribeOn(Schedulers.io())
                .subscribe();

        // Only the manager is created here; its subscription is not started until the first binder
        // call that goes through beforeAction.
        mDownloadEmitterManager = new DownloadEmitterManager(this.getApplicationContext());
        registerNetworkChangedReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Logger.getLogger().info(TAG, "onDestroy");

        // Unsubscribing first also nulls the manager through doOnUnsubscribe, before the receiver
        // and the static whitelist are cleared.
        disposeDownloadThreadManager();
        unregisterNetworkChangedReceiver();
        NetworkManager.clearWhiteList();
    }

    /**
     * Called at the start of every binder method that acts on tasks or settings, so the manager is
     * live even after an earlier finish(true) or unsubscribe cleared it.
     */
    private void beforeAction() {
        if (mDownloadEmitterManager == null) {
            mDownloadEmitterManager = new DownloadEmitterManager(this);
        }

        // For example, after finish(true) the subscription reports isUnsubscribed and the manager
        // is null, so both are rebuilt here; on a normal second call both checks fail and nothing
        // is created.
        if (mManagerSubscription == null || mManagerSubscription.isUnsubscribed()) {
            // BUFFER queues emissions the subscriber has not consumed yet instead of dropping
            // them. The emitted values are Void and are thrown away; errors are only printed.
            // subscribeOn(newThread) runs the manager's emitter callback on a new thread for each
            // subscription rather than on the binder thread.
            mManagerSubscription = Observable
                    .fromEmitter(mDownloadEmitterManager, Emitter.BackpressureMode.BUFFER)
                    .doOnUnsubscribe(this::resetDownloadEmitterManager)
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(DownloadService::ignoreResult, DownloadService::printError);
        }
    }

    /**
     * Called only from setDownloadOnlyWifi(true); with no downloading and no waiting tasks it does
     * nothing.
     */
    private void checkNetworkTypeAvailable() {
        Logger.getLogger().debug(TAG, "checkNetworkTypeAvailable");

        // 只要有下载任务，但是没有在允许范围的网络类型中就提醒
        if ((mDownloadEmitterManager.getDownloadingThreadCount() > 0
                || mDownloadEmitterManager.getWaitingThreadCount() > 0)
                && !NetworkManager.isNetworkTypeAvailable(getApplicationContext())) {
            Logger.getLogger().debug(TAG, "callOnNetworkTypeError");
            mDownloadEmitterManager.callOnNetworkTypeError();
        }
    }

    /**
     * Synchronized on the service, so finish and onDestroy do not interleave here. It does nothing
     * if beforeAction never subscribed; unsubscribing an already unsubscribed RxJava Subscription
     * has no effect.
     */
    private synchronized void disposeDownloadThreadManager() {
        if (mDownloadEmitterManager != null && mManagerSubscription != null) {
            Logger.getLogger().debug(TAG, "disposeDownloadThreadManager");
            mManagerSubscription.unsubscribe();
        }
    }

    /**
     * Runs through the doOnUnsubscribe method reference; clearing the field is what makes
     * beforeAction and the getters build a new manager afterwards.
     */
    @SuppressWarnings("unused")
    final void resetDownloadEmitterManager() {
        mDownloadEmitterManager = null;
    }

    /**
     * Subscriber callbacks for the manager Observable: values carry nothing, and errors go only to
     * the stack trace.
     */
    static void ignoreResult(Void ignored) {
    }

    static void printError(Throwable e) {
        e.printStackTrace();
    }

    @SuppressWarnings("unused")
    final Object initDownloadHistory() throws Exception {
        ServicePrefCache cache = new ServicePrefCache(this);
        if (!cache.isFinished()) {
            Logger.getLogger().info(TAG, "history is not finished, shutdownAllDownloadingTask");
            DownloadTaskDao.shutdownAllDownloadingTask();
        }
        cache.setFinished(false);
        return null;
    }

    private synchronized void registerNetworkChangedReceiver() {
        Logger.getLogger().debug(TAG, "registerNetworkChangedReceiver");

        // Unregistering first means repeated calls leave at most one receiver registered by this
        // service.
        unregisterNetworkChangedReceiver();

        mNetworkChangeReceiver = new NetworkChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // This string is the value of ConnectivityManager.CONNECTIVITY_ACTION, which onReceive
        // checks for.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(mNetworkChangeReceiver, intentFilter);
    }

    private synchronized void unregisterNetworkChangedReceiver() {
        if (mNetworkChangeReceiver != null) {
            Logger.getLogger().debug(TAG, "unregisterNetworkChangedReceiver");
            unregisterReceiver(mNetworkChangeReceiver);
            // Nulled so that a second call, such as onDestroy after finish(true), skips
            // unregisterReceiver, which throws IllegalArgumentException for a receiver that is not
            // registered.
            mNetworkChangeReceiver = null;
        }
    }

    /**
     * Registered without a handler, so onReceive runs on the main thread and reads the shared
     * mDownloadEmitterManager from there.
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

                Logger.getLogger().debug(TAG, "network state changed");

                // 只要有下载任务，但是没有在Wi-Fi中就暂停
                if ((mDownloadEmitterManager.getDownloadingThreadCount() > 0
                        || mDownloadEmitterManager.getWaitingThreadCount() > 0)
                        && !NetworkManager.isNetworkOnWifi(getApplicationContext())) {
                    // Pause-on-change takes precedence over the Wi-Fi-only rule. For example, on
                    // mobile data with one waiting task, pauseOnNetworkChange false and
                    // downloadOnlyWifi true, only callOnNetworkTypeError is made; with both false
                    // nothing happens, and joining Wi-Fi never triggers either call.
                    if (NetworkManager.isPauseOnNetworkChange(getApplicationContext())) {
                        Logger.getLogger().debug(TAG, "callOnNetworkChange");
                        mDownloadEmitterManager.callOnNetworkChange();
                    } else if (NetworkManager.isDownloadOnlyWifi(getApplicationContext())) {
                        Logger.getLogger().debug(TAG, "callOnNetworkTypeError");
                        mDownloadEmitterManager.callOnNetworkTypeError();
                    }
                }
            }
        }
    }

    /**
     * Runs on binder threads. Each single-id method wraps its id into an array through
     * ConvertTypeUtil and delegates to its plural form, so logging and beforeAction happen once,
     * in the plural method.
     */
    IDownloadService.Stub mBinder = new IDownloadService.Stub() {
        @Override
        public void add(long id) throws RemoteException {
            Logger.getLogger().info(TAG, "call add " + id);
            // Adding does not touch the manager; it only broadcasts an add event for the id
            // through EventDispatcher.
            new EventDispatcher().add(id).send(DownloadService.this);
        }

        @Override
        public void start(long id) throws RemoteException {
            starts(ConvertTypeUtil.convertType(id));
        }

        @Override
        public void starts(long[] id) throws RemoteException {
            Logger.getLogger().info(TAG, "call starts " + Arrays.toString(id));

            beforeAction();
            // 如果插队模式，就调用startRightNow
            if ((new ServicePrefCache(getApplicationContext())).isCutInLineMode()) {
                mDownloadEmitterManager.immediateDownloadThread(ConvertTypeUtil.convertType(id));
            } else {
                mDownloadEmitterManager.continueDownloadThread(ConvertTypeUtil.convertType(id));
            }
        }

        @Override
        public void startRightNow(long id) throws RemoteException {
            startRightNows(ConvertTypeUtil.convertType(id));
        }

        @Override
        public void startRightNows(long[] id) throws RemoteException {
            Logger.getLogger().info(TAG, "call startRightNows " + Arrays.toString(id));

            beforeAction();
            // Always starts immediately, whatever the cut-in-line setting is.
            mDownloadEmitterManager.immediateDownloadThread(ConvertTypeUtil.convertType(id));
        }

        @Override
        public void pause(long id) throws RemoteException {
            pauses(ConvertTypeUtil.convertType(id));
        }

        @Override
        public void pauses(long[] id) throws RemoteException {
            Logger.getLogger().info(TAG, "call pauses " + Arrays.toString(id));

            beforeAction();
            mDownloadEmitterManager.pauseThread(ConvertTypeUtil.convertType(id));
        }

        @Override
        public void pauseAll() throws RemoteException {
            Logger.getLogger().info(TAG, "call pauseAll");

            beforeAction();
            mDownloadEmitterManager.pauseAllThread();
        }

        @Override
        public void reDownload(long id) throws RemoteException {
            reDownloads(ConvertTypeUtil.convertType(id));
        }

        @Override
        public void reDownloads(long[] id) throws RemoteException {
            Logger.getLogger().info(TAG, "call reDownloads " + Arrays.toString(id));

            beforeAction();
            mDownloadEmitterManager.reDownloadThread(ConvertTypeUtil.convertType(id));
        }

        @Override
        public void delete(long id, boolean isDeleteFile) throws RemoteException {
            deletes(ConvertTypeUtil.convertType(id), isDeleteFile);
        }

        @Override
        public void deletes(long[] id, boolean isDeleteFile) throws RemoteException {
            Logger.getLogger().info(TAG, "call deletes " + Arrays.toString(id) + ",deleteFile " + isDeleteFile);

            beforeAction();
            // isDeleteFile is passed through unchanged; whether files are removed is decided by
            // the manager.
            mDownloadEmitterManager.deleteDownloadThread(ConvertTypeUtil.convertType(id), isDeleteFile);
        }

        @Override
        public void setMaxDownloadThreadCount(int count) throws RemoteException {
            Logger.getLogger().info(TAG, "call setMaxDownloadThreadCount " + count);
            // The manager is recreated if an earlier unsubscribe cleared it, as in the two count
            // getters below, but not started as beforeAction would, so the count is still taken.
            if (mDownloadEmitterManager == null) {
                mDownloadEmitterManager = new DownloadEmitterManager(DownloadService.this);
            }
            mDownloadEmitterManager.setMaxDownloadThreadCount(count);
        }

        @Override
        public void finish(boolean isRelease) throws RemoteException {
            Logger.getLogger().info(TAG, "call finish, immediately " + isRelease);
            // With isRelease false only the log line is written and nothing is released.
            if (isRelease) {
                //立即销毁
                disposeDownloadThreadManager();
                // removeAll is skipped while the RepositoryManager is not ready.
                if (RepositoryManager.getInstance().isReady()) {
                    RepositoryManager.getInstance().removeAll();
                }
                DownloadThreadConfig.dispose();
                unregisterNetworkChangedReceiver();
                NetworkManager.clearWhiteList();
                // When onDestroy later runs, the manager is already null and the receiver field is
                // null, so its disposal and unregister steps do nothing a second time.
                stopSelf();
            }
        }

        @Override
        public void setRootDownloadDirectory(String path) throws RemoteException {
            (new ServicePrefCache(getApplicationContext())).setRootDir(path);
            Logger.getLogger().info(TAG, "setRootDownloadDirectory path: " + path);
        }

        @Override
        public String getRootDownloadDirectory() throws RemoteException {
            return (new ServicePrefCache(getApplicationContext())).getRootDir();
        }

        @Override
        public void setCutInLineMode(boolean isCutInLine) throws RemoteException {
            Logger.getLogger().info(TAG, "call setCutInLineMode " + isCutInLine);

            beforeAction();
        }

        @Override
        public void addDownloadThreadFactory(DownloadThreadFactory factory) throws RemoteException {
            Logger.getLogger().debug(TAG, "addDownloadThreadFactory " + factory);
            // Factories are kept by DownloadThreadConfig, which finish(true) disposes.
            DownloadThreadConfig.addDownloadThreadFactory(factory);
        }

        @Override
        public DownloadThreadFactory getDownloadThreadFactory(String key) throws RemoteException {
            Logger.getLogger().debug(TAG, "getDownloadThreadFactory key = " + key);
            return DownloadThreadConfig.getDownloadThreadFactory(key);
        }

        @Override
        public String getBroadcastActionFilter() throws RemoteException {
            // Returns the same constant that EventDispatcher uses as its action when it runs in
            // the download process.
            return Events.ACTION_FILTER;
        }

        @Override
        public void setLogger(ILogger logger) throws RemoteException {
            Logger.getLogger().debug(TAG, "setLogger " + logger);
            Logger.init(logger);
        }

        @Override
        public void setDefaultRepositoryHandler(AbsRepositoryHandler object) throws RemoteException {
            Logger.getLogger().debug(TAG, "setDefaultRepositoryHandler " + object);
            RepositoryManager.getInstance().setDefaultHandler(object);
        }

        @Override
        public void setRepositoryHandler(String name, AbsRepositoryHandler object) throws RemoteException {
            Logger.getLogger().debug(TAG, "setRepositoryHandler " + name);
            RepositoryManager.getInstance().setHandler(name, object);
        }

        @Override
        public boolean hasRepositoryHandler(String name) throws RemoteException {
            return RepositoryManager.getInstance().hasHandler(name);
        }

        @Override
        public void setDownloadOnlyWifi(boolean onlyWifi) throws RemoteException {
            Logger.getLogger().info(TAG, "call setDownloadOnlyWifi " + onlyWifi);

            beforeAction();
            // beforeAction runs first so the manager exists when checkNetworkTypeAvailable reads
            // its counts; turning the rule off triggers no check.
            NetworkManager.setDownloadOnlyWifi(getApplicationContext(), onlyWifi);

            if (onlyWifi) {
                checkNetworkTypeAvailable();
            }
        }

        @Override
        public boolean isDownloadOnlyWifi() throws RemoteException {
            Logger.getLogger().info(TAG, "call isDownloadOnlyWifi");
            return NetworkManager.isDownloadOnlyWifi(getApplicationContext());
        }

        @Override
        public void setAnalyzeDNS(boolean analyze) throws RemoteException {
            Logger.getLogger().info(TAG, "call setAnalyzeDNS " + analyze);
            beforeAction();
            NetworkManager.setAnalyzeDNS(getApplicationContext(), analyze);
        }

        @Override
        public boolean isAnalyzeDNS() throws RemoteException {
            Logger.getLogger().info(TAG, "call isAnalyzeDNS");
            return NetworkManager.isAnalyzeDNS(getApplicationContext());
        }

        @Override
        public void addWhiteList(long id) throws RemoteException {
            Logger.getLogger().info(TAG, "call addWhiteList " + id);
            // The whitelist methods skip beforeAction and only update NetworkManager, whose
            // whitelist is cleared again in finish(true) and onDestroy.
            NetworkManager.addWhiteList(id);
        }

        @Override
        public void addWhiteLists(long[] id) throws RemoteException {
            Logger.getLogger().info(TAG, "call addWhiteList " + Arrays.toString(id));
            NetworkManager.addWhiteList(ConvertTypeUtil.convertType(id));
        }

        @Override
        public void removeWhiteList(long id) throws RemoteException {
            Logger.getLogger().info(TAG, "call removeWhiteList " + id);
            NetworkManager.removeWhiteList(id);
        }

        @Override
        public void removeWhiteLists(long[] id) throws RemoteException {
            Logger.getLogger().info(TAG, "call removeWhiteLists " + Arrays.toString(id));
            NetworkManager.removeWhiteList(ConvertTypeUtil.convertType(id));
        }

        @Override
        public void clearWhiteList() throws RemoteException {
            Logger.getLogger().info(TAG, "call removeWhiteList");
            NetworkManager.clearWhiteList();
        }

        @Override
        public boolean isInWhiteList(long id) throws RemoteException {
            Logger.getLogger().info(TAG, "call isInWhiteList " + id);
            return NetworkManager.isInWhiteList(id);
        }

        @Override
        public void setPauseOnNetworkChange(boolean onNetworkChange) throws RemoteException {
            Logger.getLogger().info(TAG, "call setPauseOnNetworkChange " + onNetworkChange);

            beforeAction();
            // The stored value is what NetworkChangeReceiver reads on the next connectivity
            // change.
            NetworkManager.setPauseOnNetworkChange(getApplicationContext(), onNetworkChange);
        }

        @Override
        public boolean isPauseOnNetworkChange() throws RemoteException {
            Logger.getLogger().info(TAG, "call isPauseOnNetworkChange");
            return NetworkManager.isPauseOnNetworkChange(getApplicationContext());
        }

        @Override
        public int getDownloadingCount() throws RemoteException {
            // Rebuilds a cleared manager as setMaxDownloadThreadCount does, without starting its
            // subscription.
            if (mDownloadEmitterManager == null) {
                mDownloadEmitterManager = new DownloadEmitterManager(DownloadService.this);
            }
            return mDownloadEmitterManager.getDownloadingThreadCount();
        }

        @Override
        public int getWaitingCount() throws RemoteException {
            if (mDownloadEmitterManager == null) {
                mDownloadEmitterManager = new DownloadEmitterManager(DownloadService.this);
            }
            return mDownloadEmitterManager.getWaitingThreadCount();
        }
    };
}
