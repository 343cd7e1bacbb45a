/*
 * Wraps one IM file message as a transfer task that can be sent to a conversation, uploaded, or
 * downloaded into the app cache with progress reporting. The constructor fixes the wrapped
 * message, and the getters and setters read and write its file info. download() chains a network
 * watch, an optional upload, a session load, the download itself and a cache write keyed by md5.
 * startDownload() turns DownloadManager listener callbacks into progress emissions. The
 * md5-to-path cache is read by download() and getLocalPath() and written once a download finishes,
 * so a later download of the same md5 can be skipped.
 */
package com.nd.im.module_tm.sdk.filetransfer;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.android.sdp.dm.state.State;
import com.nd.im.module_tm.sdk.TmTaskManager;
import com.nd.im.module_tm.sdk.dao.TmManager;
import com.nd.im.module_tm.sdk.dao.entity.TmSessionEntity;
import com.nd.im.module_tm.sdk.exception.TmErrorCode;
import com.nd.im.module_tm.sdk.exception.TmException;
import com.nd.im.module_tm.sdk.model.ChatContentParser;
import com.nd.im.module_tm.sdk.model.MediaType2;
import com.nd.im.module_tm.sdk.model.ProgressedMessage;
import com.nd.im.module_tm.sdk.model.SwitchState;
import com.nd.im.module_tm.sdk.upload.FileUploader;
import com.nd.im.module_tm.sdk.util.FileUtils2;
import com.nd.im.module_tm.sdk.util.LogUtils2;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import nd.sdp.android.im.core.im.imUtils.FilePathManager;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.sdk.im.message.MessageFileInfo;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_Timer;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FileTransferTask  extends MediaTask {

    private static final String TAG = FileTransferTask.class.getSimpleName();

    /**
     * Starts as NORMAL and is only read in this class, through getMode() and toString().
     */
    protected MediaType2 mode = MediaType2.NORMAL;
    /**
     * Empty until set; getLocalPath() replaces it from the md5 cache whenever no file exists at
     * this path.
     */
    protected String localPath = "";
    protected TmSessionEntity session;
    /**
     * When true, download() runs upload() before fetching, so the task passes through FileUploader
     * first.
     */
    protected boolean instantUpload = false;
    /**
     * A fresh random UUID for each instance, so two tasks built from the same file still get
     * different ids.
     */
    protected String taskId = UUID.randomUUID().toString();

    /**
     * Assigned once in the constructor and read by almost every method; none of them null-check
     * it, so a task is only usable after the constructor succeeds.
     */
    private IFileMessage fileMessage;

    protected FileTransferTask() {
    }

    private FileTransferTask(FileTaskBuilder builder) {
        // First source of the message: a file that exists at builder.path. If the factory returns
        // null, the code falls through to the next source instead of failing.
        if (FileUtils2.fileExists(builder.path)) {
            localPath = builder.path;
            try {
                fileMessage = (IFileMessage) MessageFactory
                        .createFileMessage(builder.path)
                        .setIsTimer(true)
                        .create();
            } catch (IMException e) {
                // Factory failures are rethrown unchecked, so build3() either returns a task with
                // a message or throws.
                throw new IllegalStateException("Create IFileMessage failed.", e);
            }

            if (fileMessage != null) {
                afterCreate();
                return;
            }
        }

        // Second source: a stored message found by the builder's cache key pair. Both keys must be
        // non-empty; a null parse result falls through to the last source.
        if (!TextUtils.isEmpty(builder.cacheKey) && !TextUtils.isEmpty(builder.cacheSubKey)) {
            fileMessage = (IFileMessage)ChatContentParser.parseMessage(builder.cacheKey, builder.cacheSubKey);
            if (fileMessage != null) {
                afterCreate();
                return;
            }
        }

        // Last source: the message is built only from the metadata given to the builder (md5,
        // name, size, path, dentryId); this path throws if it cannot produce a message.
        MessageFileInfo messageFileInfo = new MessageFileInfo();
        messageFileInfo.md5 = builder.md5;
        messageFileInfo.name = builder.name;
        messageFileInfo.size = builder.size;
        messageFileInfo.path = builder.path;
        messageFileInfo.dentryId = builder.dentryId;

        try {
            fileMessage = (IFileMessage) MessageFactory
                    .createFileMessageByMd5(messageFileInfo)
                    .setIsTimer(true)
                    .create();
        } catch (IMException e) {
            throw new IllegalStateException("Create IFileMessage failed.", e);
        }
        if (fileMessage == null) {
            throw new IllegalStateException("Create IFileMessage failed.");
        }
        afterCreate();
    }

    private void afterCreate() {
    }

    public String getFileName() {
        return fileMessage.getFile().getName();
    }
    public long getSize() {
        return fileMessage.getFile().getFilesize();
    }

    public String getUrl2() {
        return fileMessage.getFile().getUrl();
    }

    /**
     * The value is stored as the file's url; getUrl2() and the download url in startDownload()
     * both read it back.
     */
    public void setUrl2(String dentryId) {
        fileMessage.getFile().setUrl(dentryId);
    }

    public void setInstantUpload(boolean instantUpload) {
        this.instantUpload = instantUpload;
    }

    public void setSession(TmSessionEntity session) {
        this.session = session;
    }

    public String getMd52() {
        return fileMessage.getFile().getMd5();
    }

    /**
     * Asks FilePathManager for a cache file with a random name only to learn the cache directory;
     * the returned file's name is discarded and its parent is used.
     */
    protected String getCacheDir(Context context) {
        File cacheFile = FilePathManager.getCacheFile(context, FileUtils2.randomAmrFileName(), true);
        return cacheFile.getParent();
    }

    /**
     * Returns the path DownloadManager recorded for this url, or an empty string when it has no
     * record, which callers treat as "keep the current path".
     */
    protected String resolveFilePath(Context context, String downloadUrl) {
        IDownloadInfo downloadInfo = getDownloadInfo(context, downloadUrl);
        return downloadInfo != null ? downloadInfo.getFilePath() : "";
    }

    public void setMd52(String md5) {
        fileMessage.getFile().setMd5(md5);
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getMimeType2() {
        return fileMessage.getFile().getMimeType();
    }

    @Override
    public String getSendContent() {
        return fileMessage.getSendContent();
    }

    public String getTaskId() {
        return taskId;
    }

    public boolean isInstantUpload() {
        return instantUpload;
    }

    public MediaType2 getMode() {
        return mode;
    }

    /**
     * Writes the timer header as the string "true" or "false"; if the message has no such header,
     * nothing changes. The constructor creates the message with the timer on.
     */
    @Override
    protected void setTimer(boolean isTimer) {
        MessageHeader_Timer messageHeaderTimer = fileMessage.getHeader(MessageHeader_Timer.class);
        if (messageHeaderTimer != null) {
            messageHeaderTimer.setValue(isTimer ? "true" : "false");
        }
    }

    /**
     * Reading the path can change state: if the stored path no longer exists, the field is
     * overwritten with whatever the cache holds for this md5, even if that is also missing.
     */
    public String getLocalPath() {
        if (!FileUtils2.fileExists(localPath)) {
            // fall back to the path stored for this md5.
            localPath = TmManager.INSTANCE.getTaskRemote().getCacheValue(getMd52());
        }

        return localPath;
    }

    public TmSessionEntity getSession() {
        return session;
    }

    /**
     * Nothing is sent until subscription; the timer flag is cleared right before sending, then
     * this task is emitted once and the stream completes.
     */
    @Override
    public Observable<MediaTask> send(final String conversationId) {
        return Observable.create(new Observable.OnSubscribe<MediaTask>() {
            @Override
            public void call(Subscriber<? super MediaTask> subscriber) {
                setTimer(false);
                _IMManager.instance.getConversation(conversationId).sendMessage(fileMessage);
                subscriber.onNext(FileTransferTask.this);
                subscriber.onCompleted();
            }
        });
    }

    public Observable<FileTransferTask> upload() {
        return new FileUploader().upload(this);
    }

    public Observable<ProgressedMessage> download() {
        // Takes the cached path for this md5 first; if that file still exists, the whole network
        // path is skipped and a single 100 percent progress value is emitted.
        setLocalPath(TmManager.INSTANCE.getTaskRemote().getCacheValue(getMd52()));
        if (FileUtils2.fileExists(getLocalPath())) {
            ProgressedMessage progressedMessage = new ProgressedMessage();
            progressedMessage.setMessage(this);
            progressedMessage.setProgress(100);

            return Observable.just(progressedMessage);
        }

        // Each step below runs only after the previous one emits, so the session is loaded after
        // any instant upload and the cache is written only after download progress arrives.
        return Observable.just(this)
                .flatMap(new Func1<FileTransferTask, Observable<FileTransferTask>>() {
                    @Override
                    public Observable<FileTransferTask> call(final FileTransferTask fileTransferTask) {
                        return Observable.create(new Observable.OnSubscribe<FileTransferTask>() {
                            @Override
                            public void call(final Subscriber<? super FileTransferTask> subscriber) {
                                // Watches network state while the download runs; any OFF value
                                // ends the chain with NETWORK_UNAVAILABLE. The task itself is
                                // emitted right after subscribing, so this watch does not delay
                                // the next step.
                                TmTaskManager.INSTANCE.observeNetworkState()
                                        .subscribe(new Action1<SwitchState>() {
                                            @Override
                                            public void call(SwitchState switchState) {
                                                if (switchState == SwitchState.OFF) {
                                                    subscriber.onError(new TmException(TmErrorCode.NETWORK_UNAVAILABLE, "Network unavailable."));
                                                }
                                            }
                                        });
                                subscriber.onNext(fileTransferTask);
                                subscriber.onCompleted();
                            }
                        });
                    }
                })
                .flatMap(new Func1<FileTransferTask, Observable<FileTransferTask>>() {
                    @Override
                    public Observable<FileTransferTask> call(FileTransferTask fileTransferTask) {
                        Observable<FileTransferTask> result;
                        // With instant upload set, the upload result replaces this task in the
                        // chain; otherwise the same task passes through unchanged.
                        if (isInstantUpload()) {
                            LogUtils2.debug(TAG, "instant uploaded to fetch dentryId");
                            result = upload();
                        } else {
                            result = Observable.just(FileTransferTask.this);
                        }
                        return result;
                    }
                })
                .flatMap(new Func1<FileTransferTask, Observable<TmSessionEntity>>() {
                    @Override
                    public Observable<TmSessionEntity> call(FileTransferTask fileTransferTask) {
                        // The loaded session supplies the value sent as the "session" url
                        // parameter of the download request.
                        return TmManager.INSTANCE.getRepository().loadSession();
                    }
                })
                .flatMap(new Func1<TmSessionEntity, Observable<ProgressedMessage>>() {
                    @Override
                    public Observable<ProgressedMessage> call(TmSessionEntity tmSessionEntity) {
                        // Uses only the last path segment of getFileName(); startDownload()
                        // rejects names that would leave the cache directory.
                        return startDownload(TmTaskManager.INSTANCE.getContext(), tmSessionEntity.getSession(), getFileName());
                    }
                })
                .flatMap(new Func1<ProgressedMessage, Observable<ProgressedMessage>>() {
                    @Override
                    public Observable<ProgressedMessage> call(ProgressedMessage progressedMessage) {
                        // Called once for each progress value startDownload() emits, not only for
                        // the final one.
                        TmTaskManager.INSTANCE.unsubscribeNetwork();
                        return Observable.just(progressedMessage);
                    }
                })
                .flatMap(new Func1<ProgressedMessage, Observable<ProgressedMessage>>() {
                    @Override
                    public Observable<ProgressedMessage> call(final ProgressedMessage progressedMessage) {
                        // Passes each progress value on only after the md5-to-local-path entry has
                        // been stored, so a subscriber that sees completion can rely on the cache
                        // entry.
                        return Observable.create(new Observable.OnSubscribe<ProgressedMessage>() {
                            @Override
                            public void call(final Subscriber<? super ProgressedMessage> subscriber) {
                                TmManager.INSTANCE.getTaskRemote()
                                        .putCacheValue(getMd52(), getLocalPath())
                                        .subscribe(new Action1<Void>() {
                                            @Override
                                            public void call(Void aVoid) {
                                                subscriber.onNext(progressedMessage);
                                                subscriber.onCompleted();
                                            }
                                        });
                            }
                        });
                    }
                });
    }

    /**
     * Registers a listener on the shared DownloadManager, then starts the request. Callbacks for
     * other urls are ignored because each handler compares its url with this task's download url.
     */
    private Observable<ProgressedMessage> startDownload(final Context context, final String session, final String fileName) {
        return Observable.create(new Observable.OnSubscribe<ProgressedMessage>() {
            @Override
            public void call(final Subscriber<? super ProgressedMessage> subscriber) {
                final String cacheDir = getCacheDir(context);
                String localFileName = fileName;
                // File.getName() drops any directory part: "../docs/a.pdf" becomes "a.pdf". A bare
                // ".." survives getName(), resolves to the cache directory's parent and fails the
                // check below. A null name skips the check and is passed on to the options builder
                // as is.
                if (fileName != null) {
                    localFileName = new File(fileName).getName();
                    if (!isDirectChild(cacheDir, localFileName)) {
                        subscriber.onError(new Exception("Invalid file name: " + fileName));
                        return;
                    }
                }
                final DownloadManager downloadManager = DownloadManager.INSTANCE;
                final ProgressedMessage progressedMessage = new ProgressedMessage();
                progressedMessage.setMessage(FileTransferTask.this);
                final String downloadUrl = FileUtils2.getDownloadUrl(getUrl2());

                // The listener closes over one ProgressedMessage, so every emission carries the
                // same object with its progress updated in place.
                DownloadObserver.OnDownloadLisener downloadLisener = new DownloadObserver.OnDownloadLisener() {
                    @Override
                    public void onProgress(String url, long nowSize, long totalSize) {
                        LogUtils2.debug(TAG, "onProgress, fileUri " + downloadUrl + ", url from server " + url + ", current " + nowSize + ", total " + totalSize);
                        if (downloadUrl.equalsIgnoreCase(url)) {
                            // When the server gives no total, the size from the message metadata
                            // is used; if both are zero, no progress is emitted.
                            if (totalSize == 0) {
                                totalSize = getSize();
                            }

                            if (totalSize != 0 && downloadUrl.equalsIgnoreCase(url)) {
                                // The multiplication is done in long before dividing, e.g. 512 of
                                // 2048 bytes gives 51200 / 2048 = 25 percent.
                                int currentProgress = (int) (nowSize * 100 / totalSize);
                                progressedMessage.setProgress(currentProgress);
                                subscriber.onNext(progressedMessage);
                            }
                        }
                    }

                    @Override
                    public void onComplete(String url) {
                        LogUtils2.debug(TAG, "onComplete, fileUri " + downloadUrl + ", url from server " + url);
                        if (downloadUrl.equalsIgnoreCase(url)) {
                            progressedMessage.setProgress(100);
                            // The final path comes from DownloadManager's record, which may differ
                            // from cacheDir plus the requested name; it is copied to the emitted
                            // message and to this task so the cache write after download stores
                            // it.
                            String localPath = resolveFilePath(context, downloadUrl);
                            if(!TextUtils.isEmpty(localPath)) {
                                progressedMessage.getMessage().setLocalPath(localPath);
                                setLocalPath(localPath);
                            }
                            // Unregistering before completing keeps the shared manager from
                            // calling this listener for later downloads.
                            downloadManager.unregisterDownloadListener(this);
                            subscriber.onNext(progressedMessage);
                            subscriber.onCompleted();
                        }
                    }

                    @Override
                    public void onCancel(String url) {
                        LogUtils2.debug(TAG, "onCancel, fileUri " + downloadUrl + ", url from server " + url);
                        // Cancel removes the listener and ends the subscriber with an error.
                        if (downloadUrl.equalsIgnoreCase(url)) {
                            downloadManager.unregisterDownloadListener(this);
                            subscriber.onError(new Exception("Download cancelled."));
                        }
                    }

                    // Pause events are ignored, so a paused download leaves the stream open
                    // without emissions.
                    @Override
                    public void onPause(String url) {
                        // not used so far.
                    }

                    @Override
                    public void onError(String url, int httpState) {
                        LogUtils2.debug(TAG, "onError, fileUri " + downloadUrl + ", url from server " + url + ", httpState " + httpState);
                        if (downloadUrl.equalsIgnoreCase(url)) {
                            downloadManager.unregisterDownloadListener(this);
                            subscriber.onError(new Exception("Download error, http state is " + httpState));
                        }
                    }
                };
                // Registered before start() so early progress or completion events for this url
                // are not missed.
                DownloadManager.INSTANCE.registerDownloadListener(context, downloadLisener);

                DownloadOptions downloadOptions = new DownloadOptionsBuilder()
                        .fileName(localFileName)
                        .parentDirPath(cacheDir)
                        .urlParam("session", session)
                        .build();
                DownloadManager.INSTANCE.start(context, downloadUrl, getMd52(), downloadOptions);
            }
        })
                .observeOn(Schedulers.io());
    }

    /**
     * Both paths are canonicalized so "..", "." and symbolic links are resolved before comparing;
     * "a.pdf" passes because its canonical parent equals the canonical base. An IOException counts
     * as not a child.
     */
    private static boolean isDirectChild(String dir, String name) {
        try {
            File base = new File(dir).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            return base.equals(target.getParentFile());
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns null both when DownloadManager has no entry for the url and when it throws one of
     * the two reflection exceptions, which are only printed.
     */
    private IDownloadInfo getDownloadInfo(Context context, String downloadUrl) {
        IDownloadInfo downloadInfo = null;
        try {
            downloadInfo = DownloadManager.INSTANCE.getDownloadInfo(context, BaseDownloadInfo.class, downloadUrl);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }

        return downloadInfo;
    }

    /**
     * Reads the stored download record rather than live callbacks, so it can be called at any
     * time. Example: current 300 of total 1200 gives 25 percent; with no record the result has a
     * null state and 0 percent.
     */
    public TaskProgress getProgress() {
        String downloadUrl = FileUtils2.getDownloadUrl(getUrl2());
        IDownloadInfo downloadInfo = getDownloadInfo(TmTaskManager.INSTANCE.getContext(), downloadUrl);
        TaskProgress progress;
        if (downloadInfo != null) {
            State state = downloadInfo.getState();
            long totalSize = downloadInfo.getTotalSize();
            if (totalSize == 0) {
                totalSize = getSize();
            }
            // A zero total from both the record and the metadata gives 0 percent instead of
            // dividing by zero.
            int percent = totalSize != 0 ? (int) (downloadInfo.getCurrentSize() * 100 / totalSize) : 0;

            progress = new TaskProgress(state, percent);
        } else {
            progress = new TaskProgress();
        }

        return progress;
    }

    /**
     * A snapshot of one download: the manager's state and a whole-number percent. It is an inner
     * class, so each instance is tied to its task.
     */
    public class TaskProgress {
        private State state;
        private  int percent;

        public TaskProgress() {
        }

        public TaskProgress(State state, int percent) {
            this.state = state;
            this.percent = percent;
        }

        public State getState() {
            return state;
        }
    }

    /**
     * Calling getLocalPath() here can overwrite localPath from the cache, so logging a task can
     * change its stored path.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("File name: ").append(getFileName());
        sb.append(", file md5: ").append(getMd52());
        sb.append(", file size: ").append(getSize());
        sb.append(", file type: ").append(getMode());
        sb.append(", file dentryId: ").append(getUrl2());
        sb.append(", file local path: ").append(getLocalPath());
        sb.append(", mime type: ").append(getMimeType2());

        return sb.toString();
    }

    /**
     * Collects the metadata the constructor uses when no local file or cached message is
     * available; path is also used in the constructor's first check for an existing file.
     */
    public static class FileTaskBuilder extends MediaTaskBuilder {

        protected String name;
        protected String path;
        protected String md5;
        protected long size;
        protected String dentryId;

        public FileTaskBuilder() {
        }

        public FileTaskBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public FileTaskBuilder setDentryId(String dentryId) {
            this.dentryId = dentryId;
            return this;
        }

        public FileTaskBuilder setSize(long size) {
            this.size = size;
            return this;
        }

        public FileTaskBuilder setMd5(String md5) {
            this.md5 = md5;
            return this;
        }

        public FileTaskBuilder setPath(String path) {
            this.path = path;
            return this;
        }

        /**
         * Delegates to build3(); both can throw IllegalStateException from the constructor when no
         * message can be created.
         */
        @Override
        public MediaTask build2() {
            return build3();
        }

        public FileTransferTask build3() {
            return new FileTransferTask(this);
        }
    }
}
