/*
 * Drives the upload and download display of one file message in a chat list, forwarding
 * file-transfer events and stored download records to a DownloadCallback and a ProgressCallback.
 * setData must run first: it binds the message and file, builds the download URL, attaches the
 * upload listener while the message is sending, and registers the download listener. showLayout
 * then picks a display from the message status. Both listeners filter events to this item by URL
 * or local path. Asynchronous lookups go through RxJava into one CompositeSubscription, which
 * destroy clears along with the listeners.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.nd.android.sdp.common.photoviewpager.IGetVideoCache;
import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.DownloadLogger;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.IBaseItemFileManager;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.BaseFileHelpReceiveStragedy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.BaseFileHelpSendStragedy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.IBaseFileHelperStragedy;
import com.nd.module_im.viewInterface.chat.base.DownloadCallback;
import com.nd.module_im.viewInterface.chat.base.ProgressCallback;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.im.common.utils.storage.FileUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.model.Dentry;

import hugo.weaving.DebugLog;

import java.io.File;
import java.util.UUID;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.imUtils.FilePathManager;
import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.fileTransmit.CSFileUploadManager;
import nd.sdp.android.im.sdk.fileTransmit.ICSFileUploadListener;
import nd.sdp.android.im.sdk.fileTransmit.ISession;
import nd.sdp.android.im.sdk.fileTransmit.IUploadInfo;
import nd.sdp.android.im.sdk.fileTransmit.SessionProvider;
import nd.sdp.android.im.sdk.fileTransmit.UploadInfo;
import nd.sdp.android.im.sdk.fileTransmit.UploadManagerFactory;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class BaseItemFileManager implements IBaseItemFileManager {
    private static final String TAG = "BaseItemFileManager";
    /**
     * Message extra key under which startDownload records the URL it used, so getDownloadInfo can
     * still find the record after the computed URL changes.
     */
    private static final String KEY_URL = TAG + "_downloadUrl";

    /**
     * Chosen once in the constructor from isLeft; it receives the message in setData and handles
     * failed-icon clicks.
     */
    private IBaseFileHelperStragedy mStragedy;
    ISDPMessage mMessage;
    /**
     * Built by initDownloadUrl in setData; null when the file has no URL. Download events are
     * matched against it.
     */
    String mDownloadUrl;
    private ISDPFile mISDPFile;

    /**
     * Registered with the shared DownloadManager, so it hears events for every download; each
     * callback acts only when the URL equals mDownloadUrl.
     */
    private DownloadObserver.OnDownloadLisener mOnDownloadListener = new DownloadObserver.OnDownloadListenerEx() {

        @DebugLog
        @Override
        public void onCancel(String url) {
            if (isTargetDownloadUrl(url)) {
                showDownloadPrepareLayout();
            }
        }

        @DebugLog
        @Override
        public void onComplete(String url) {
            if (isTargetDownloadUrl(url)) {
                showDownloadSuccessLayoutAsync();
            }
        }

        // Per-listener timestamp that throttles session refreshes triggered by 403 errors.
        private long mLastRefreshSessionTime = 0;

        @DebugLog
        @Override
        public void onError(String url, int errorCode) {
            // A 403 restarts the download with a session fetched from the server, at most once per
            // 60 seconds. Example: 403s at 0 s, 30 s and 61 s refresh at 0 s and 61 s only. The
            // failed layout is shown in every case, even when a refresh is started.
            if (isTargetDownloadUrl(url)) {
                if (errorCode == 403) {
                    if ((System.currentTimeMillis() - mLastRefreshSessionTime) > 60 * 1000) {
                        mLastRefreshSessionTime = System.currentTimeMillis();
                        startDownloadWithNewSession();
                    }
                }
                showDownloadFailedLayout();
            }
        }

        @Override
        public void onProgress(String url, long cur, long total) {

        }

        @Override
        @DebugLog
        public void onProgressWithSpeed(String url, long cur, long total, long speed) {
            // Only the speed-aware progress callback updates the display; the plain onProgress
            // above is left empty.
            if (isTargetDownloadUrl(url)) {
                showDownloadingLayout(cur, total, speed);
            }
        }

        @DebugLog
        @Override
        public void onPause(String url) {
            if (isTargetDownloadUrl(url)) {
                showDownloadPauseLayoutAsync();
            }
        }
    };

    /**
     * Attached by initUploadManager only while the message is sending; events are matched by the
     * file's local path.
     */
    private ICSFileUploadListener uploadListener = new ICSFileUploadListener() {

        @DebugLog
        @Override
        public void onFail(String localPath, Exception e) {
            if (isTargetUploadPath(localPath)) {
                showUploadFailLayout();
            }
        }

        @DebugLog
        @Override
        public void onProgress(String localPath, long now, long total) {
            // Progress with a zero total is skipped, so the display never receives a zero maximum.
            if (isTargetUploadPath(localPath) && total != 0) {
                showUploadingLayout(now, total);
            }
        }

        @DebugLog
        @Override
        public void onSuccess(Dentry dentry, String localPath) {
            if (isTargetUploadPath(localPath)) {
                // Forwards the uploaded local path, whereas showUploadSuccessLayout passes null.
                mUploadDisplay.onMessage(localPath);
            }
        }
    };

    private CSFileUploadManager mUploadManager;
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    Context mContext;
    private DownloadCallback mDownloadDisplay;
    ProgressCallback mUploadDisplay;

    /**
     * isLeft true selects the send strategy built from the context; false selects the receive
     * strategy, which is handed this manager.
     */
    public BaseItemFileManager(Context context, DownloadCallback wp, ProgressCallback wp2, boolean isLeft) {
        mContext = ParamUtils.checkNotNull(context, "Context == null");
        mDownloadDisplay = ParamUtils.checkNotNull(wp, "IDownloadDisplay ==  null");
        mUploadDisplay = ParamUtils.checkNotNull(wp2, "IUploadDisplay ==  null");
        if (isLeft) {
            mStragedy = new BaseFileHelpSendStragedy(mContext);
        } else {
            mStragedy = new BaseFileHelpReceiveStragedy(this);
        }
    }

    /**
     * 根据ISDPFile内容下载文件
     */
    final void downloadBySDPFile() {
        // Starts a fresh download into the file's transmit file using mDownloadUrl and the file's
        // MD5, with a locally cached session. A null transmit file only logs a warning, and an
        // IMException is only printed, so nothing starts in either case.
        try {
            File tf = mISDPFile.getTransmitFile();
            if (tf == null) {
                Log.w(TAG, "mISDPFile.getTransmitFile() return null");
            } else {
                startDownload(tf, mDownloadUrl, mISDPFile.getMd5(), false);
            }
        } catch (IMException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up a finished download by the file's MD5; the Boolean in the pair tells whether a file
     * was found.
     */
    private Observable<Pair<Boolean, File>> getDownloadedFile() {
        return DownloadManager.INSTANCE.getDownloadedFileObs(mContext, mISDPFile.getMd5());
    }

    /**
     * 获取当前会话的session,获取不到时返回空串
     *
     * @param fromServer 是否从服务器拿session
     */
    final String getSessionId(boolean fromServer) {
        // The session is looked up per conversation and content type; fromServer true asks for it
        // from the server rather than a cached copy.
        ISession session = SessionProvider.instance.getSessionByConversationId(mMessage.getConversationId(), fromServer, ContentType.getTypeByString(mMessage.getContentType()));
        return session != null ? session.getSession() : "";
    }

    private UploadInfo getUploadInfo(String filepath) {
        // Null before initUploadManager has run or when the manager has no record for the path.
        return mUploadManager != null ? mUploadManager.getUploadInfo(filepath) : null;
    }

    /**
     * 拼装下载地址
     */
    private String initDownloadUrl() {
        // Null when there is no file or its URL is empty; otherwise the URL is expanded by
        // IMStringUtils.getFullImageUrl.
        return mISDPFile == null || TextUtils.isEmpty(mISDPFile.getUrl()) ? null :
                IMStringUtils.getFullImageUrl(mISDPFile.getUrl(), 0);
    }

    /**
     * The manager is fetched once per instance for the message's conversation and then reused by
     * later setData calls.
     */
    private void initUploadManager() {
        if (mUploadManager == null) {
            mUploadManager = UploadManagerFactory.INSTANCE.getUploadManager(mMessage.getConversationId());
        }
        // The listener is added only for a sending message and removed for every other status, so
        // a rebound item stops receiving progress for an upload that has ended.
        if (mMessage.getStatus() == MessageStatus.SEND_SENDING) {
            mUploadManager.addUploadListener(uploadListener);
        } else {
            mUploadManager.removeUploadListener(uploadListener);
        }
    }

    final boolean isDownloadInfoValid(IDownloadInfo info) {
        // A record counts only if it has a state and a non-empty file path; getDownloadInfo
        // reduces anything else to (false, null).
        return info != null && info.getState() != null && !TextUtils.isEmpty(info.getFilePath());
    }

    final boolean isTargetDownloadUrl(String url) {
        return !TextUtils.isEmpty(url) && url.equals(mDownloadUrl);
    }

    final boolean isTargetUploadPath(String url) {
        // Compared against the file's path, the same key the upload manager reports with.
        return mISDPFile != null && !TextUtils.isEmpty(url) && url.equals(mISDPFile.getPath());
    }

    @DebugLog
    final void showDownloadFailedLayout() {
        // Download failure is shown through the callback's onComplete.
        mDownloadDisplay.onComplete();
    }

    /**
     * 根据当前ISDPMessage的内容，选择显示下载中/下载失败/缩略图等显示
     */
    private void showDownloadLayout() {
        // A usable record selects the display by its state; no record, or a lookup error, falls
        // back to the prepare display.
        mCompositeSubscription.add(getDownloadInfo()
                .compose(RxJavaUtils.<Pair<Boolean, IDownloadInfo>>applyDefaultSchedulers())
                .subscribe(new Action1<Pair<Boolean, IDownloadInfo>>() {
                    @Override
                    public void call(Pair<Boolean, IDownloadInfo> info) {
                        if (info.first) {
                            showLayoutByDownloadState(info.second);
                        } else {
                            showDownloadPrepareLayout();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        showDownloadPrepareLayout();
                    }
                }));
    }

    @DebugLog
    final void showDownloadPauseLayoutAsync() {
        // Re-reads the record so the pause display gets current sizes; when no record is found,
        // nothing changes.
        mCompositeSubscription.add(getDownloadInfo()
                .compose(RxJavaUtils.<Pair<Boolean, IDownloadInfo>>applyDefaultSchedulers())
                .subscribe(new Action1<Pair<Boolean, IDownloadInfo>>() {
                    @Override
                    public void call(Pair<Boolean, IDownloadInfo> info) {
                        if (info.first) {
                            showDownloadPauseLayoutSync(info.second);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }));
    }

    @DebugLog
    final void showDownloadPauseLayoutSync(IDownloadInfo info) {
        mDownloadDisplay.onDownloadInfo(info);
    }

    @DebugLog
    final void showDownloadPrepareLayout() {
        // The prepare (not yet downloaded) state is shown through the callback's onPause.
        mDownloadDisplay.onPause();
    }

    @DebugLog
    final void showDownloadSuccessLayout(File cacheFile) {
        mDownloadDisplay.onFileReady(cacheFile);
    }

    @DebugLog
    final void showDownloadSuccessLayoutAsync() {
        // A completion event is confirmed by finding the finished file by MD5; if none is found,
        // nothing is shown, and an error shows the prepare display.
        mCompositeSubscription.add(getDownloadedFile()
                .compose(RxJavaUtils.<Pair<Boolean, File>>applyDefaultSchedulers())
                .subscribe(new Action1<Pair<Boolean, File>>() {
                    @Override
                    public void call(Pair<Boolean, File> booleanFilePair) {
                        if (booleanFilePair.first) {
                            showDownloadSuccessLayout(booleanFilePair.second);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        showDownloadPrepareLayout();
                    }
                }));
    }

    @DebugLog
    final void showDownloadingLayout(long progress, long max, long speed) {
        mDownloadDisplay.onProgress(progress, max, speed);
    }

    final void showLayoutByDownloadState(IDownloadInfo info) {
        ParamUtils.checkNotNull(info, "info == null.");
        switch (info.getState()) {
        case FINISHED:
            // A FINISHED record whose file has since been deleted falls back to the prepare
            // display, so the user can download again.
            File f = FileUtils.getFileByPath(info.getFilePath());
            if (FileUtils.isFileExist(f)) {
                showDownloadSuccessLayout(f);
            } else {
                showDownloadPrepareLayout();
            }
            break;
        case ERROR:
            showDownloadFailedLayout();
            break;
        case PAUSING:
            showDownloadPauseLayoutSync(info);
            break;
        case DOWNLOADING:
            // Stored records carry no speed, so 0 is passed.
            showDownloadingLayout(info.getCurrentSize(), info.getTotalSize(), 0);
            break;
        case CANCEL:
            showDownloadPrepareLayout();
            break;
        // Any other state leaves the display unchanged.
        default:
            break;
        }
    }

    /**
     * 根据当前ISDPMessage状态显示等
     */
    private void showLayoutByMessageState(MessageStatus status) {
        switch (status) {
        case SEND_SUCCESS:
            showUploadSuccessLayout();
            break;
        case SEND_FAIL:
            showUploadFailLayout();
            break;
        case SEND_FORBIDDEN:
            showUploadFailLayout();
            break;
        case SEND_SENDING:
            // Progress is shown only when the file has a path and the upload manager still holds
            // info for it; otherwise the display is left as is.
            IUploadInfo ui = TextUtils.isEmpty(mISDPFile.getPath()) ? null : getUploadInfo(mISDPFile.getPath());
            if (ui != null) {
                showUploadingLayout(ui.getNow(), ui.getTotal());
            }
            break;
        case RECEIVED://接收状态
            // A received message sent by this user is treated as uploaded; messages from others
            // show their download state.
            if (mMessage.isFromSelf()) {
                showUploadSuccessLayout();
            } else {
                showDownloadLayout();
            }
            break;
        default:
            // Any status not listed above fails fast instead of leaving the item undrawn.
            throw new IllegalStateException("illegal message status");
        }
    }

    @DebugLog
    final void showUploadFailLayout() {
        mUploadDisplay.onCancel();
    }

    @DebugLog
    private void showUploadSuccessLayout() {
        // Passes null rather than a path, unlike the upload listener's onSuccess.
        mUploadDisplay.onMessage(null);
    }

    @DebugLog
    final void showUploadingLayout(long progress, long max) {
        mUploadDisplay.onUpdate(progress, max);
    }

    final void startDownload(final File cacheFile, final String url, final String md5, final boolean fromServer) {
        // The session is fetched inside the observable, on the schedulers applied by RxJavaUtils.
        // The URL is written to the message extras before the download is started, so a later
        // lookup by the old URL can still find this record.
        mCompositeSubscription.add(Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                subscriber.onNext(getSessionId(fromServer));
                subscriber.onCompleted();
            }
        }).doOnNext(new Action1<String>() {
            @Override
            public void call(String s) {
                mMessage.addExtValue(KEY_URL, url, true);
            }
        }).compose(RxJavaUtils.<String>applyDefaultSchedulers()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                // An empty session from the server is only logged; the download still starts with
                // an empty session parameter.
                if (TextUtils.isEmpty(s) && fromServer) {
                    Logger.e("ChatListItemVIew", "RefreshSessionThread fail by null session");
                }
                // The download goes to the given file's name and parent directory, with the
                // session passed as the "session" URL parameter.
                DownloadOptions options = new DownloadOptionsBuilder()
                        .fileName(cacheFile.getName())
                        .parentDirPath(cacheFile.getParent())
                        .urlParam("session", s)
                        .downloadLogger(DownloadLogger.INSTANCE)
                        .build();
                DownloadManager.INSTANCE.start(mContext, url, md5, options);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        }));

    }

    final void startDownloadWithNewSession() {
        // The restart runs in doOnNext from the stored record's own path, URL and MD5, with
        // fromServer true; the subscriber itself does nothing, and errors are only printed.
        mCompositeSubscription.add(getDownloadInfo().doOnNext(new Action1<Pair<Boolean, IDownloadInfo>>() {
            @Override
            public void call(Pair<Boolean, IDownloadInfo> info) {
                IDownloadInfo downloadInfo = info.second;
                File cacheFile = new File(downloadInfo.getFilePath());
                startDownload(cacheFile, downloadInfo.getUrl(), downloadInfo.getMd5(), true);
            }
        }).compose(RxJavaUtils.<Pair<Boolean, IDownloadInfo>>applyDefaultSchedulers()).subscribe(new Action1<Pair<Boolean, IDownloadInfo>>() {
            @Override
            public void call(Pair<Boolean, IDownloadInfo> booleanIDownloadInfoPair) {

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        }));
    }

    @Override
    public void destroy() {
        // The upload listener is removed only when both the manager and the file are set, and the
        // manager is then dropped. clear() unsubscribes pending lookups so their results no longer
        // reach the display, and it leaves the composite usable if the item is bound again.
        DownloadManager.INSTANCE.unregisterDownloadListener(mOnDownloadListener);
        if (mUploadManager != null && mISDPFile != null) {
            mUploadManager.removeUploadListener(uploadListener);
            mUploadManager = null;
        }
        mCompositeSubscription.clear();
    }

    @Override
    public void doOnFailedIconClicked() {
        mStragedy.failedIconClick();
    }

    @Override
    public void download(boolean autoDownload) {
        // A manual download always proceeds; an automatic one proceeds only with a network
        // connection.
        if (!autoDownload || NetWorkUtils.isNetworkAvaiable(mContext)) {
            mCompositeSubscription.add(getDownloadInfo()
                    .compose(RxJavaUtils.<Pair<Boolean, IDownloadInfo>>applyDefaultSchedulers())
                    .subscribe(new Action1<Pair<Boolean, IDownloadInfo>>() {
                        @Override
                        public void call(Pair<Boolean, IDownloadInfo> info) {
                            // An existing record restarts into its own file path with the current
                            // URL and the record's MD5; with no record, or a lookup error, a fresh
                            // download is started from the file data.
                            if (info.first) {
                                File cacheFile = FileUtils.getFileByPath(info.second.getFilePath());
                                startDownload(cacheFile, mDownloadUrl, info.second.getMd5(), false);
                            } else {
                                downloadBySDPFile();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                            downloadBySDPFile();
                        }
                    }));
        } else {
            //自动下载且无网络时,先判断文件是否已下载
            mCompositeSubscription.add(getDownloadedFile()
                    .compose(RxJavaUtils.<Pair<Boolean, File>>applyDefaultSchedulers())
                    .subscribe(new Action1<Pair<Boolean, File>>() {
                        @Override
                        public void call(Pair<Boolean, File> booleanFilePair) {
                            if (booleanFilePair.first) {
                                downloadBySDPFile();
                            } else {
                                ToastUtils.display(mContext, R.string.im_chat_connect_failuer_toast);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                            ToastUtils.display(mContext, R.string.im_chat_connect_failuer_toast);
                        }
                    }));
        }
    }

    @Override
    public void downloadPause() {
        // Pauses by the current URL only, so a record held under an older URL is not affected.
        DownloadManager.INSTANCE.pause(mContext, mDownloadUrl);
    }

    @Override
    public Observable<Pair<Boolean, File>> getDiskFile() {
        // The message's own local file takes priority; otherwise the finished download is looked
        // up by MD5.
        File localFile = FileUtils.getFileByPath(mISDPFile.getLocalPath());
        if (FileUtils.isFileExist(localFile)) {
            //localPath已有本地文件,直接返回
            return Observable.just(Pair.create(true, localFile));
        } else {
            return getDownloadedFile();
        }
    }

    @Override
    public Observable<Pair<Boolean, IDownloadInfo>> getDownloadInfo() {
        // The lookup first uses the current URL. If it finds no valid record, the URL saved in the
        // message extras is tried unless it equals the current one, ignoring case. Example: the
        // current URL finds nothing and the saved URL differs, so the record stored under the
        // saved URL is returned.
        return DownloadManager.INSTANCE.getDownloadInfoObs(mContext, BaseDownloadInfo.class, mDownloadUrl)
                .flatMap(new Func1<Pair<Boolean, IDownloadInfo>, Observable<Pair<Boolean, IDownloadInfo>>>() {
                    @Override
                    public Observable<Pair<Boolean, IDownloadInfo>> call(Pair<Boolean, IDownloadInfo> info) {
                        if (info.first && isDownloadInfoValid(info.second)) {
                            return Observable.just(info);
                        } else {
                            String oldUrl = mMessage.getExtraValue(KEY_URL);
                            if (mDownloadUrl.equalsIgnoreCase(oldUrl)) {
                                return Observable.just(Pair.<Boolean, IDownloadInfo>create(false, null));
                            } else {
                                return DownloadManager.INSTANCE.getDownloadInfoObs(mContext,
                                        BaseDownloadInfo.class, oldUrl);
                            }
                        }
                    }
                })
                .map(new Func1<Pair<Boolean, IDownloadInfo>, Pair<Boolean, IDownloadInfo>>() {
                    @Override
                    public Pair<Boolean, IDownloadInfo> call(Pair<Boolean, IDownloadInfo> info) {
                        // Normalizes the result, so subscribers see either (true, a valid record)
                        // or (false, null).
                        if (!info.first || !isDownloadInfoValid(info.second)) {
                            return Pair.create(false, null);
                        } else {
                            return info;
                        }
                    }
                });
    }

    @Override
    public IGetVideoCache getVideoCache() {
        return new IGetVideoCache() {
            @Override
            public File getDiskCache(String url) {
                File cacheFile;
                if (url.startsWith("file://")) {
                    //本地路径
                    cacheFile = new File(url.substring("file://".length()));
                } else {
                    // The default is a new download file under a random UUID name. It is replaced
                    // by the stored record's file only when that file exists and is not empty.
                    String filename = UUID.randomUUID().toString();
                    File downloadFile = FilePathManager.getDownloadFile(IMSDKGlobalVariable.getContext(), filename, true);
                    cacheFile = downloadFile;
                    IDownloadInfo info = null;
                    try {
                        info = DownloadManager.INSTANCE.getDownloadInfo(mContext, BaseDownloadInfo.class, url);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    }
                    if (info != null && info.getState() != null && !TextUtils.isEmpty(info.getFilePath())) {
                        cacheFile = new File(info.getFilePath());
                        if (!cacheFile.exists() || cacheFile.length() <= 0) {
                            cacheFile = downloadFile;
                        }
                    }
                }
                return cacheFile;
            }
        };
    }

    @Override
    public void setData(ISDPMessage msg, ISDPFile file) {
        mMessage = ParamUtils.checkNotNull(msg, "ISDPMessage == null");
        mISDPFile = ParamUtils.checkNotNull(file, "ISDPFile == null");
        // The upload manager must be set up before the status is read for display, and the URL
        // must be built before the download listener can match events.
        initUploadManager();
        mDownloadUrl = initDownloadUrl();
        mStragedy.setMessage(mMessage);

        // Registration happens on every setData call; destroy unregisters it.
        DownloadManager.INSTANCE.registerDownloadListener(mContext, mOnDownloadListener);
    }

    @DebugLog
    @Override
    public void showLayout() {
        // Requires setData to have run first, since the choice reads mMessage and, for sending
        // messages, mISDPFile.
        showLayoutByMessageState(mMessage.getStatus());
    }
}
