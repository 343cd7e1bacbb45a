/*
 * Singleton entry point of a download library. init sets up the DBFlow database, starts binding
 * the download service and applies a default root directory, and getInstance hands out that one
 * instance. Task operations forward to the current IDownloadServiceProxy, which stays an
 * InvalidDownloadServiceProxy placeholder until the connection callback installs a real one.
 * Configuration setters store their value in a package-private field and push it to the proxy only
 * when it is real, so the connection callback can replay it later. Service events arrive as
 * broadcasts, pass through a main-looper Handler and are fanned out to weakly held listeners.
 */
package com.nd.sdp.ele.android.download.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.ele.android.download.core.base.Constants;
import com.nd.sdp.ele.android.download.core.data.loader.DownloadTaskDao;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.logger.ILogger;
import com.nd.sdp.ele.android.download.core.logger.Logger;
import com.nd.sdp.ele.android.download.core.notification.NotificationManager;
import com.nd.sdp.ele.android.download.core.service.EventDispatcher;
import com.nd.sdp.ele.android.download.core.service.NetworkManager;
import com.nd.sdp.ele.android.download.core.service.ServiceType;
import com.nd.sdp.ele.android.download.core.service.cache.ServicePrefCache;
import com.nd.sdp.ele.android.download.core.service.proxy.DownloadServiceProvider;
import com.nd.sdp.ele.android.download.core.service.proxy.IDownloadServiceProxy;
import com.nd.sdp.ele.android.download.core.service.proxy.InvalidDownloadServiceProxy;
import com.nd.sdp.ele.android.download.core.service.repository.AbsRepositoryHandler;
import com.nd.sdp.ele.android.download.core.service.thread.DownloadThreadFactory;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.HyDlGeneratedDatabaseHolder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class DownloadManager implements IDownloadManager {
    private static final String TAG = "DownloadManager";
    private final ServiceType mServiceType;
    String mRootDownloadDirectory;
    /**
     * Replaced by the connection callback once the service is configured, and reset to a new
     * placeholder on disconnect.
     */
    IDownloadServiceProxy mDownloadService = new InvalidDownloadServiceProxy();
    /**
     * Weak references let listeners be collected without being removed. Dispatch skips cleared
     * entries and removeDownloadListener purges them.
     */
    private List<WeakReference<DownloadListener>> mDownloadListeners = new CopyOnWriteArrayList<>();
    /**
     * Bound to the main looper when the manager is constructed.
     */
    private DownloadListenerHandler mDownloadListenerHandler = new DownloadListenerHandler();
    /**
     * Stays null until the connection callback registers a receiver, and is null again after
     * finish or a failed registration.
     */
    private DownloadEventReceiver mDownloadEventReceiver;
    ILogger mLogger;
    AbsRepositoryHandler mDefaultRepositoryHandler;
    /**
     * Buffered by name and key so that onServiceConnected can push every entry into a newly
     * connected proxy.
     */
    Map<String, AbsRepositoryHandler> mHandlerMap = new HashMap<>();
    Map<String, DownloadThreadFactory> mDownloadThreadFactoryMap = new HashMap<>();
    /**
     * Zero marks "not set", since setMaxDownloadThreadCount only accepts positive values.
     */
    int mMaxDownloadThreadCount;
    boolean mDownloadOnlyWifi;
    boolean mPauseOnNetworkChanged;
    boolean mAnalyzeDNS;
    /**
     * Dispatch and list changes both take the reentrant write lock, and dispatch iterates over a
     * snapshot of the list, so a listener may add or remove listeners from its callback.
     */
    private ReadWriteLock mListenerLock = new ReentrantReadWriteLock();
    private Lock mListenerReadLock = mListenerLock.writeLock();
    private Lock mListenerWriteLock = mListenerLock.writeLock();
    Context mContext;
    /**
     * Package-private so the connection callback can register the event receiver through it.
     */
    static DownloadManager sInstance = null;
    /**
     * Set true only after a successful connection replay; cleared on disconnect and by finish,
     * which unbinds only while it is true.
     */
    boolean mBound = false;
    private ServiceConnection mServiceConnection = new DownloadManager$1(this);

    /**
     * If the provider returns no intent, nothing is bound and the placeholder proxy stays in
     * place.
     */
    final void bindService(Context context) {
        Intent intent = DownloadServiceProvider.provideBindConnectionIntent(getServiceType(), context);
        if (intent != null) {
            context.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Reached only through init. Binding is asynchronous, so the proxy is still the placeholder
     * when the constructor returns.
     */
    private DownloadManager(Context context, ServiceType serviceType) {
        Logger.getLogger().info(TAG, "DownloadManager serviceType " + serviceType);
        mContext = context;
        mServiceType = serviceType;
        bindService(mContext);
    }

    /**
     * Returns the field as it is at the moment of the call. Callers should not keep the result,
     * because the connection callbacks replace it.
     */
    private IDownloadServiceProxy getDownloadService() {
        return mDownloadService;
    }

    @Override
    public void addDownloadListener(DownloadListener downloadListener) {
        if (downloadListener == null) {
            return;
        }

        // Duplicates are matched by identity of the referent, so adding the same listener twice
        // keeps a single entry. This check runs before the lock is taken.
        for (int i = 0; i < mDownloadListeners.size(); i++) {
            WeakReference<DownloadListener> listener = mDownloadListeners.get(i);
            if (listener != null && listener.get() == downloadListener) {
                Logger.getLogger().debug(TAG, "listener has already been added.");
                return;
            }
        }
        mListenerWriteLock.lock();
        mDownloadListeners.add(new WeakReference<>(downloadListener));
        mListenerWriteLock.unlock();
    }

    @Override
    public void addDownloadThreadFactory(DownloadThreadFactory downloadThreadFactory) {
        // Factories are keyed by getKey(): a second factory with the same key replaces the first
        // in the map, and that map is what gets replayed on connect.
        String key = downloadThreadFactory.getKey();
        if (mDownloadThreadFactoryMap.containsKey(key)) {
            Logger.getLogger().warn(TAG, "setDownloadThreadFactory, DownloadThreadFactory " + key +
                    " already exists, the original one will be replace");
        }
        mDownloadThreadFactoryMap.put(key, downloadThreadFactory);
        if (getDownloadService() instanceof InvalidDownloadServiceProxy) {
            Logger.getLogger().warn(TAG, "setDownloadThreadFactory, DownloadService is invalid, will auto set when connected");
        } else {
            getDownloadService().addDownloadThreadFactory(downloadThreadFactory);
        }
    }

    @Override
    public void addWhiteList(long taskId) {
        getDownloadService().addWhiteList(taskId);
    }

    /**
     * Here and in the other list overloads a null list is ignored, while single ids go straight to
     * the proxy, whichever proxy is current.
     */
    @Override
    public void addWhiteList(@NonNull List<Long> taskIds) {
        if (taskIds != null) {
            getDownloadService().addWhiteList(taskIds);
        }
    }

    @Override
    public void clearWhiteList() {
        getDownloadService().clearWhiteList();
    }

    @Override
    public void delete(long taskId, boolean deleteFile) {
        getDownloadService().delete(taskId, deleteFile);
    }

    @Override
    public void delete(List<Long> taskIds, boolean deleteFile) {
        if (taskIds != null) {
            getDownloadService().delete(taskIds, deleteFile);
        }
    }

    /**
     * Downloads are paused while the proxy is still current, and the finished flag is written to
     * ServicePrefCache before any unbinding. The proxy is told to finish only when it was bound.
     */
    @Override
    public void finish() {
        getDownloadService().pauseAll();
        new ServicePrefCache(mContext).setFinished(true);
        if (mBound) {
            mBound = false;
            mContext.unbindService(mServiceConnection);
            getDownloadService().finish(true);
        }
        // Unregistering stops further events from reaching the handler, and clearing the field
        // lets a later registerDownloadEventReceiver start fresh.
        if (mContext != null && mDownloadEventReceiver != null) {
            DownloadServiceProvider.unregisterDownloadEventReceiver(getServiceType(), mContext, mDownloadEventReceiver);
            mDownloadEventReceiver = null;
        }
        // dispose resets the notification manager, so a second finish finds none to dispose.
        if (NotificationManager.isReady()) {
            NotificationManager.getInstance()
                               .dispose();
        }
        // The logger is disposed last, after every step above that can log.
        Logger.dispose();
    }

    @Override
    public String getBroadcastActionFilter() {
        return getDownloadService().getBroadcastActionFilter();
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    /**
     * Reads from DownloadTaskDao rather than the proxy, so it does not depend on the service
     * connection.
     */
    @Override
    public DownloadTask getDownloadTask(long taskId) {
        return DownloadTaskDao.getTask(taskId);
    }

    @Override
    @Deprecated
    public List<DownloadTask> getDownloadTasks(String repositoryName) {
        return DownloadTaskDao.getTasks(repositoryName);
    }

    @Override
    public DownloadThreadFactory getDownloadThreadFactory(String key) {
        return getDownloadService().getDownloadThreadFactory(key);
    }

    /**
     * Queries like this one return whatever the current proxy reports, which is the placeholder's
     * answer before connecting or after a disconnect.
     */
    @Override
    public int getDownloadingCount() {
        return mDownloadService.getDownloadingCount();
    }

    @Override
    public String getRootDownloadDirectory() {
        return getDownloadService().getRootDownloadDirectory();
    }

    @Override
    public ServiceType getServiceType() {
        return mServiceType;
    }

    @Override
    public int getWaitingCount() {
        return mDownloadService.getWaitingCount();
    }

    @Override
    public boolean hasRepositoryHandler(String repositoryName) {
        return getDownloadService().hasRepositoryHandler(repositoryName);
    }

    @Override
    public boolean isAnalyzeDNS() {
        return mDownloadService.isAnalyzeDNS();
    }

    /**
     * Cut-in-line mode is read from the preference cache, not from the proxy.
     */
    @Override
    public boolean isCutInLineMode() {
        return new ServicePrefCache(mContext).isCutInLineMode();
    }

    @Override
    public boolean isDownloadOnlyWifi() {
        return mDownloadService.isDownloadOnlyWifi();
    }

    @Override
    public boolean isInWhiteList(long taskId) {
        return getDownloadService().isInWhiteList(taskId);
    }

    @Override
    public boolean isPauseOnNetworkChange() {
        return mDownloadService.isPauseOnNetworkChange();
    }

    @Override
    public void pause(long taskId) {
        getDownloadService().pause(taskId);
    }

    @Override
    public void pause(List<Long> taskIds) {
        if (taskIds != null) {
            getDownloadService().pause(taskIds);
        }
    }

    @Override
    public void pauseAll() {
        getDownloadService().pauseAll();
    }

    @Override
    public void reDownload(long taskId) {
        getDownloadService().reDownload(taskId);
    }

    @Override
    public void reDownload(List<Long> taskIds) {
        if (taskIds != null) {
            getDownloadService().reDownload(taskIds);
        }
    }

    @Override
    public void removeDownloadListener(DownloadListener downloadListener) {
        if (downloadListener == null) {
            return;
        }

        // Iterating a copy-on-write list walks a snapshot, so removing entries inside the loop is
        // allowed. Entries whose referent has been collected are removed along with the matching
        // one.
        mListenerWriteLock.lock();
        for (WeakReference<DownloadListener> reference : mDownloadListeners) {
            DownloadListener listener = reference.get();
            if (listener == downloadListener || listener == null) {
                mDownloadListeners.remove(reference);
            }
        }
        mListenerWriteLock.unlock();
    }

    @Override
    public void removeWhiteList(long taskId) {
        getDownloadService().removeWhiteList(taskId);
    }

    @Override
    public void removeWhiteList(@NonNull List<Long> taskIds) {
        if (taskIds != null) {
            getDownloadService().removeWhiteList(taskIds);
        }
    }

    @Override
    public void setAnalyzeDNS(boolean analyzeDNS) {
        // The comparison with NetworkManager only decides whether to log a change. The value is
        // stored regardless, then sent now or on connect.
        if (NetworkManager.isAnalyzeDNS(mContext) != analyzeDNS) {
            Logger.getLogger().warn(TAG, "setAnalyzeDNS, AnalyzeDNS configuration is changed to " + analyzeDNS);
        }
        mAnalyzeDNS = analyzeDNS;
        if (getDownloadService() instanceof InvalidDownloadServiceProxy) {
            Logger.getLogger().warn(TAG, "setAnalyzeDNS, DownloadService is invalid, will auto set when connected");
        } else {
            getDownloadService().setAnalyzeDNS(mAnalyzeDNS);
        }
    }

    @Override
    public void setCutInLineMode(boolean cutInLineMode) {
        // Persisted in ServicePrefCache and sent to the proxy at once, even to the placeholder.
        // There is no buffered field for it, so the connection callback does not replay it.
        ServicePrefCache cache = new ServicePrefCache(mContext);
        if (cache.isCutInLineMode() != cutInLineMode) {
            Logger.getLogger().warn(TAG, "setCutInLineMode, CutInLineMode configuration is changed to " + cutInLineMode);
        }
        cache.setDownloadCutInLine(cutInLineMode);
        getDownloadService().setCutInLineMode(cutInLineMode);
    }

    @Override
    public void setDefaultRepositoryHandler(AbsRepositoryHandler defaultRepositoryHandler) {
        if (mDefaultRepositoryHandler != null) {
            Logger.getLogger().warn(TAG, "setDefaultRepositoryHandler, Default repositoryHandler is not null, the original one will be replace");
        }
        mDefaultRepositoryHandler = defaultRepositoryHandler;
        if (getDownloadService() instanceof InvalidDownloadServiceProxy) {
            Logger.getLogger().warn(TAG, "setDefaultRepositoryHandler, DownloadService is invalid, will auto set when connected");
        } else {
            getDownloadService().setDefaultRepositoryHandler(mDefaultRepositoryHandler);
        }
    }

    @Override
    public void setDownloadOnlyWifi(boolean downloadOnlyWifi) {
        // Same store-then-push pattern as setAnalyzeDNS, with the comparison used only for
        // logging.
        if (NetworkManager.isDownloadOnlyWifi(mContext) != downloadOnlyWifi) {
            Logger.getLogger().warn(TAG, "setDownloadOnlyWifi, DownloadOnlyWifi configuration is changed to " + downloadOnlyWifi);
        }
        mDownloadOnlyWifi = downloadOnlyWifi;
        if (getDownloadService() instanceof InvalidDownloadServiceProxy) {
            Logger.getLogger().warn(TAG, "setDownloadOnlyWifi, DownloadService is invalid, will auto set when connected");
        } else {
            getDownloadService().setDownloadOnlyWifi(mDownloadOnlyWifi);
        }
    }

    @Override
    public void setLogger(@NonNull ILogger logger) {
        if (mLogger != null) {
            Logger.getLogger().warn(TAG, "setLogger, IDownloadLogger is not null, the original one will be replace");
        }
        // The logger is installed process-wide through Logger.init before it is stored for the
        // proxy.
        com.nd.sdp.ele.android.download.core.logger.Logger.init(logger);
        mLogger = logger;
        if (getDownloadService() instanceof InvalidDownloadServiceProxy) {
            Logger.getLogger().warn(TAG, "setLogger, DownloadService is invalid, will auto set when connected");
        } else {
            getDownloadService().setLogger(mLogger);
        }
    }

    @Override
    public void setMaxDownloadThreadCount(int maxDownloadThreadCount) {
        // Zero or a negative count throws IllegalArgumentException; for example, 0 is rejected
        // while 3 is stored and pushed.
        if (maxDownloadThreadCount <= 0) {
            throw new IllegalArgumentException("maxDownloadThreadCount cannot be less than or equal to zero.");
        }

        mMaxDownloadThreadCount = maxDownloadThreadCount;
        if (getDownloadService() instanceof InvalidDownloadServiceProxy) {
            Logger.getLogger().warn(TAG, "setMaxDownloadThreadCount, DownloadService is invalid, will auto set when connected");
        } else {
            getDownloadService().setMaxDownloadThreadCount(mMaxDownloadThreadCount);
        }
    }

    @Override
    public void setPauseOnNetworkChange(boolean pauseOnNetworkChanged) {
        // Same store-then-push pattern as setAnalyzeDNS.
        if (NetworkManager.isPauseOnNetworkChange(mContext) != pauseOnNetworkChanged) {
            Logger.getLogger().warn(TAG, "setPauseOnNetworkChange, PauseOnNetworkChange configuration is changed to " + pauseOnNetworkChanged);
        }
        mPauseOnNetworkChanged = pauseOnNetworkChanged;
        if (getDownloadService() instanceof InvalidDownloadServiceProxy) {
            Logger.getLogger().warn(TAG, "setPauseOnNetworkChange, DownloadService is invalid, will auto set when connected");
        } else {
            getDownloadService().setPauseOnNetworkChange(mPauseOnNetworkChanged);
        }
    }

    @Override
    public void setRepositoryHandler(String repositoryName, AbsRepositoryHandler repositoryHandler) {
        // A repeated name replaces the earlier handler in the map, and only the latest handler is
        // replayed on connect.
        if (mHandlerMap.containsKey(repositoryName)) {
            Logger.getLogger().warn(TAG, "setRepositoryHandler, RepositoryName " + repositoryName + " already exists, the original one will be replace");
        }
        mHandlerMap.put(repositoryName, repositoryHandler);
        if (getDownloadService() instanceof InvalidDownloadServiceProxy) {
            Logger.getLogger().warn(TAG, "setRepositoryHandler, DownloadService is invalid, will auto set when connected");
        } else {
            getDownloadService().setRepositoryHandler(repositoryName, repositoryHandler);
        }
    }

    @Override
    public boolean setRootDownloadDirectory(String path) {
        boolean result = false;
        if (TextUtils.isEmpty(path)) {
            Logger.getLogger().warn(TAG, "setRootDownloadDirectory fail due to empty path");
            // This branch leaves result false, so callers see false even though a default
            // directory may have been set.
            setDefaultRootDownloadDirectory();
        } else {
            File file = new File(path);
            if (file.exists()) {
                if (!file.isDirectory()) {
                    Logger.getLogger().error(TAG, file.getAbsolutePath() + " already exists and is not a directory");
                    setDefaultRootDownloadDirectory();
                    return result;
                }
            } else {
                if (!file.mkdirs()) {
                    Logger.getLogger().error(TAG, "Unable to create directory: " + file.getAbsolutePath());
                    setDefaultRootDownloadDirectory();
                    return result;
                }
            }
            setServiceDownloadDirectory(file.getAbsolutePath());
            result = true;
        }
        return result;
    }

    @Override
    public void start(long taskId) {
        getDownloadService().start(taskId);
    }

    @Override
    public void start(List<Long> taskIds) {
        if (taskIds != null) {
            getDownloadService().start(taskIds);
        }
    }

    @Override
    public void startRightNow(long taskId) {
        getDownloadService().startRightNow(taskId);
    }

    @Override
    public void startRightNow(List<Long> taskIds) {
        if (taskIds != null) {
            getDownloadService().startRightNow(taskIds);
        }
    }

    @Override
    public DownloadTask add(TaskCreator creator) {
        // The task is created first and registered with the proxy by id, so listeners can be told
        // about the add before it starts.
        DownloadTask task = creator.create();
        getDownloadService().add(task.getTaskId());
        if (creator.isStartDirectly()) {
            start(task.getTaskId());
        } else {
            Logger.getLogger().debug(TAG, task.getTaskId() + " add, isStartDirectly is false, set to STATUS_PAUSE");
            // Only a task still STATUS_UNDEFINED is saved as STATUS_PAUSE through update(); a task
            // with any other status keeps it.
            if (task.getStatus() == DownloadStatus.STATUS_UNDEFINED) {
                task.setStatus(DownloadStatus.STATUS_PAUSE);
                task.update();
            }
        }
        return task;
    }

    private void setDefaultRootDownloadDirectory() {
        // Does nothing when a real proxy already reports a non-empty root directory, so the
        // fallback never overrides a directory the service already uses.
        if (getDownloadService() instanceof InvalidDownloadServiceProxy || TextUtils.isEmpty(getDownloadService().getRootDownloadDirectory())) {
            StringBuilder pathBuilder = new StringBuilder();
            // Prefers the app's external cache directory. When that is null, the path is built
            // under the external storage root from the package name.
            File cacheDir = mContext.getExternalCacheDir();
            if (cacheDir != null) {
                pathBuilder.append(cacheDir.getAbsolutePath())
                           .append(File.separator);
            } else {
                pathBuilder.append(Environment.getExternalStorageDirectory()
                                              .getPath())
                           .append("/Android/data/")
                           .append(mContext.getPackageName())
                           .append("cache")
                           .append(File.separator)
                           .toString();
            }
            File file = new File(pathBuilder.toString());
            // An existing directory is used as it is; otherwise mkdirs must succeed, and a failure
            // only logs and leaves the root unset.
            if ((file.exists() && file.isDirectory()) || file.mkdirs()) {
                setServiceDownloadDirectory(file.getAbsolutePath());
            } else {
                Logger.getLogger().error(TAG, "setDefaultRootDownloadDirectory failed, path: " + file.getAbsolutePath());
            }
        }
    }

    private void setServiceDownloadDirectory(String path) {
        // This field is the copy that the connection callback replays.
        mRootDownloadDirectory = path;
        if (getDownloadService() instanceof InvalidDownloadServiceProxy) {
            Logger.getLogger().warn(TAG, "setRootDownloadDirectory, DownloadService is invalid, will auto set when connected");
        } else {
            getDownloadService().setRootDownloadDirectory(path);
        }
    }

    public static DownloadManager getInstance() {
        // Throws until init has run once.
        if (sInstance == null) {
            throw new RuntimeException("DownloadManager hasn't been initialized! Pls call init() method at first.");
        }
        return sInstance;
    }

    public static void init(Context context) {
        init(context, ServiceType.REMOTE);
    }

    public static void init(Context context, ServiceType serviceType) {
        // Only the first call has any effect; later calls, even with another service type, only
        // log a warning.
        if (sInstance == null) {
            Context applicationContext = context.getApplicationContext();
            // DBFlow is initialised before the manager exists, so DownloadTaskDao reads and add
            // work straight away.
            FlowManager.init(new FlowConfig.Builder(applicationContext).build());
            FlowManager.initModule(HyDlGeneratedDatabaseHolder.class);
            sInstance = new DownloadManager(applicationContext, serviceType);
            sInstance.initConstants(applicationContext);
            // A null path forces the default directory. While the proxy is still the placeholder,
            // that path is only stored for replay.
            sInstance.setRootDownloadDirectory(null);
            NotificationManager.init(applicationContext);
        } else {
            Logger.getLogger().warn(TAG, "DownloadManager has already been initialized.");
        }
    }

    private void initConstants(Context context) {
        Constants.initConstants(context);
    }

    /**
     * Any previous receiver is unregistered first, so repeated connections do not leave duplicate
     * receivers. If registration fails, the field is cleared.
     */
    final void registerDownloadEventReceiver() {
        if (mContext != null) {
            if (mDownloadEventReceiver != null) {
                DownloadServiceProvider.unregisterDownloadEventReceiver(getServiceType(), mContext, mDownloadEventReceiver);
            }

            mDownloadEventReceiver = new DownloadEventReceiver();
            if (!DownloadServiceProvider.registerDownloadEventReceiver(getServiceType(), mContext, mDownloadEventReceiver)) {
                Logger.getLogger().error(TAG, "registerDownloadEventReceiver fail");
                mDownloadEventReceiver = null;
            }
        }
    }

    /**
     * Built on the main looper, so every listener callback runs on the main thread whatever thread
     * the broadcast came in on.
     */
    private class DownloadListenerHandler extends Handler {
        public DownloadListenerHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message message) {
            Bundle bundle = message.getData();
            // Event kinds are tested in a fixed order and only the first match is dispatched; a
            // bundle that matches none is just logged.
            if (EventDispatcher.isAdd(bundle)) {
                mListenerReadLock.lock();
                for (WeakReference<DownloadListener> downloadListener : mDownloadListeners) {
                    // get() is called once, so the checked referent is the one that is notified.
                    DownloadListener listener = downloadListener.get();
                    if (listener != null) {
                        listener.onAdd(EventDispatcher.getTaskId(bundle));
                    }
                }
                mListenerReadLock.unlock();
            } else if (EventDispatcher.isStart(bundle)) {
                mListenerReadLock.lock();
                for (WeakReference<DownloadListener> downloadListener : mDownloadListeners) {
                    DownloadListener listener = downloadListener.get();
                    if (listener != null) {
                        listener.onStart(EventDispatcher.getTaskId(bundle), EventDispatcher.getTaskProgress(bundle));
                    }
                }
                mListenerReadLock.unlock();
            } else if (EventDispatcher.isPrepared(bundle)) {
                mListenerReadLock.lock();
                for (WeakReference<DownloadListener> downloadListener : mDownloadListeners) {
                    DownloadListener listener = downloadListener.get();
                    if (listener != null) {
                        listener.onPrepared(EventDispatcher.getTaskId(bundle));
                    }
                }
                mListenerReadLock.unlock();
            } else if (EventDispatcher.isPause(bundle)) {
                mListenerReadLock.lock();
                // The pause status is read once and shared by all listeners.
                DownloadStatus pauseStatus = EventDispatcher.getPauseStatus(bundle);
                for (WeakReference<DownloadListener> downloadListener : mDownloadListeners) {
                    DownloadListener listener = downloadListener.get();
                    if (listener != null) {
                        listener.onPause(EventDispatcher.getTaskId(bundle), pauseStatus);
                    }
                }
                mListenerReadLock.unlock();
            } else if (EventDispatcher.isError(bundle)) {
                mListenerReadLock.lock();
                for (WeakReference<DownloadListener> downloadListener : mDownloadListeners) {
                    DownloadListener listener = downloadListener.get();
                    if (listener != null) {
                        // Each listener gets its own ErrorType built from the same message.
                        listener.onError(EventDispatcher.getTaskId(bundle), new ErrorType(EventDispatcher.getErrorMessage(bundle)));
                    }
                }
                mListenerReadLock.unlock();
            } else if (EventDispatcher.isCompleted(bundle)) {
                mListenerReadLock.lock();
                for (WeakReference<DownloadListener> downloadListener : mDownloadListeners) {
                    DownloadListener listener = downloadListener.get();
                    if (listener != null) {
                        listener.onComplete(EventDispatcher.getTaskId(bundle));
                    }
                }
                mListenerReadLock.unlock();
            } else if (EventDispatcher.isProgress(bundle)) {
                mListenerReadLock.lock();
                for (WeakReference<DownloadListener> downloadListener : mDownloadListeners) {
                    DownloadListener listener = downloadListener.get();
                    if (listener != null) {
                        listener.onProgress(EventDispatcher.getTaskId(bundle), EventDispatcher.getTaskProgress(bundle));
                    }
                }
                mListenerReadLock.unlock();
            } else if (EventDispatcher.isWait(bundle)) {
                mListenerReadLock.lock();
                for (WeakReference<DownloadListener> downloadListener : mDownloadListeners) {
                    DownloadListener listener = downloadListener.get();
                    if (listener != null) {
                        listener.onWait(EventDispatcher.getTaskId(bundle));
                    }
                }
                mListenerReadLock.unlock();
            } else if (EventDispatcher.isSpeed(bundle)) {
                mListenerReadLock.lock();
                for (WeakReference<DownloadListener> downloadListener : mDownloadListeners) {
                    DownloadListener listener = downloadListener.get();
                    if (listener != null) {
                        listener.onSpeed(EventDispatcher.getTaskId(bundle), EventDispatcher.getTaskSpeed(bundle));
                    }
                }
                mListenerReadLock.unlock();
            } else if (EventDispatcher.isDeleted(bundle)) {
                mListenerReadLock.lock();
                for (WeakReference<DownloadListener> downloadListener : mDownloadListeners) {
                    DownloadListener listener = downloadListener.get();
                    if (listener != null) {
                        listener.onDeleted(EventDispatcher.getTaskId(bundle));
                    }
                }
                mListenerReadLock.unlock();
            } else if (EventDispatcher.isReDownload(bundle)) {
                mListenerReadLock.lock();
                for (WeakReference<DownloadListener> downloadListener : mDownloadListeners) {
                    DownloadListener listener = downloadListener.get();
                    if (listener != null) {
                        listener.onReDownload(EventDispatcher.getTaskId(bundle));
                    }
                }
                mListenerReadLock.unlock();
            } else {
                Logger.getLogger().debug(TAG, "unknown event type: " + EventDispatcher.getEventType(bundle));
            }
        }
    }

    /**
     * Keeps only broadcasts that EventDispatcher.isDownloadEvent accepts and forwards the intent's
     * extras as the Message data, which handleMessage reads back as its bundle.
     */
    private class DownloadEventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (EventDispatcher.isDownloadEvent(context, intent)) {
                Message message = new Message();
                message.setData(intent.getExtras());
                mDownloadListenerHandler.sendMessage(message);
            }
        }
    }
}
