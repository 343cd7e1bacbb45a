/*
 * Wraps a video chat message as a transfer task that can upload, send and fetch its thumbnail. The
 * constructor builds an IVideoMessage from a Builder, trying three sources in turn: existing local
 * video and thumbnail files, a cached message parsed by key and subkey, and finally explicit
 * metadata fields. upload() runs the parent upload first and then a thumbnail chain: fill in a
 * missing thumb MD5, load a content-service session, upload the thumbnail file, and store the
 * returned dentry id as the thumb URL. send() clears the timer header and hands the message to the
 * conversation, and downloadThumb() serves the thumbnail from the cache directory or downloads it
 * with progress. The fields localPath2, thumbName and thumbUri are shared by these flows, so their
 * values depend on which flow ran last.
 */
package com.nd.im.module_tm.sdk.filetransfer;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.contentService.ContentService;
import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.contentService.interfaces.ContentServiceRequestListener;
import com.nd.im.module_tm.sdk.TmTaskManager;
import com.nd.im.module_tm.sdk.dao.TmManager;
import com.nd.im.module_tm.sdk.dao.entity.TmSessionEntity;
import com.nd.im.module_tm.sdk.model.ChatContentParser;
import com.nd.im.module_tm.sdk.model.MediaType2;
import com.nd.im.module_tm.sdk.model.ProgressedMessage;
import com.nd.im.module_tm.sdk.util.FileUtils2;
import com.nd.im.module_tm.sdk.util.LogUtils2;
import com.nd.smartcan.content.model.Dentry;

import java.io.File;

import nd.sdp.android.im.core.im.imUtils.FilePathManager;
import nd.sdp.android.im.core.im.messageImpl.VideoMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.sdk.im.message.MessagePictureInfo;
import nd.sdp.android.im.sdk.im.message.MessageVideoInfo;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_Timer;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VideoTask extends AbstractMessageTask {
    private static final String TAG3 = VideoTask.class.getSimpleName();

    /**
     * Set once in the constructor and non-null once it returns, since every path either returns
     * with a message or throws; all getters and setters below read or write its video file or
     * thumb parts.
     */
    private IVideoMessage message;

    /**
     * Sources are tried in a fixed order and the first that yields a non-null message wins; a null
     * result from one source falls through to the next, while only the final metadata path throws
     * when it cannot build a message.
     */
    private VideoTask(Builder builder) {
        // The file path is taken only when both the video and its thumbnail exist on disk;
        // localPath and localPath2 then point at those files for the later uploads.
        if (FileUtils2.fileExists(builder.path) && FileUtils2.fileExists(builder.thumbUri)) {
            localPath = builder.path;
            localPath2 = builder.thumbUri;
            try {
                // The timer flag is set true at creation and is cleared by send() just before the
                // message goes out.
                message = (IVideoMessage) MessageFactory.createVideoMessage(builder.thumbUri, builder.path, true).setIsTimer(true).create();
            } catch (IMException e) {
                throw new IllegalStateException("Create IVideoMessage failed.", e);
            }
            if (message != null) {
                initThumbInfo();
                return;
            }
        }

        // Both cache keys must be non-empty; the cast fails with ClassCastException if the parsed
        // message is not a video message.
        if (!TextUtils.isEmpty(builder.cacheKey) && !TextUtils.isEmpty(builder.cacheSubKey)) {
            message = (IVideoMessage) ChatContentParser.parseMessage(builder.cacheKey, builder.cacheSubKey);
            if (message != null) {
                initThumbInfo();
                return;
            }
        }
        // Fallback path: the message is assembled purely from the builder's metadata, so any field
        // the caller did not set keeps its default (null or 0).
        MessageVideoInfo messageVideoInfo = new MessageVideoInfo();
        messageVideoInfo.md5 = builder.md5;
        messageVideoInfo.path = builder.path;
        messageVideoInfo.mime = builder.mime;
        messageVideoInfo.width = builder.width;
        messageVideoInfo.height = builder.height;
        messageVideoInfo.size = builder.size;
        messageVideoInfo.duration = builder.duration;
        messageVideoInfo.dentryId = builder.dentryId;

        MessagePictureInfo messagePictureInfo = new MessagePictureInfo();
        messagePictureInfo.md5 = builder.pictureMd5;
        messagePictureInfo.path = builder.thumbUri;
        messagePictureInfo.width = builder.pictureWidth;
        messagePictureInfo.height = builder.pictureHeight;
        messagePictureInfo.size = builder.pictureSize;
        // The builder's thumbName is used as the picture's dentry id here, not as the task's
        // thumbName, which initThumbInfo recomputes below.
        messagePictureInfo.dentryId = builder.thumbName;

        try {
            message = (VideoMessageImpl) MessageFactory.createVideoMessage(messageVideoInfo, messagePictureInfo).setIsTimer(true).create();
        } catch (IMException e) {
            throw new IllegalStateException("Create IVideoMessage failed.");
        }
        if (message != null) {
            initThumbInfo();
        } else {
            throw new IllegalStateException("Create IVideoMessage failed.");
        }
    }

    //  上传缩图
    private Observable<Void> uploadThumb(final TmSessionEntity session, final Context context) {
        // Emits a single null and completes when the upload of the thumbnail at localPath2
        // succeeds; failures, exceptions or an expired session end it with onError.
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                ContentServiceRequestListener listener = new ContentServiceRequestListener() {

                    @Override
                    public void onDownloadSuccess(String arg0, String arg1, String arg2) {

                    }

                    @Override
                    public void onException(String key, String path, boolean arg2, Exception e) {
                        LogUtils2.error(TAG3, "upload onException.", e);
                        // Callbacks are filtered by comparing the reported key or path with
                        // localPath2 ignoring case, so events for other uploads are dropped.
                        if (localPath2.equalsIgnoreCase(key)) {
                            subscriber.onError(e);
                        }
                    }

                    @Override
                    public void onProgressed(String arg0, long arg1, long arg2) {

                    }

                    @Override
                    public void onRefreshSession(ContentServiceUploadEntity entity) {
                        LogUtils2.debug(TAG3, "upload onRefreshSession.");
                        // entity.file is null-checked before its path is compared, since a refresh
                        // event may carry no file.
                        if (entity.file != null && localPath2.equalsIgnoreCase(entity.file.getPath())) {
                            //上传过程中session过期，通知外层
                            subscriber.onError(new RuntimeException("session expired"));
                        }
                    }

                    @Override
                    public void onUploadSuccess(String path, Dentry dentry, String arg2) {
                        LogUtils2.debug(TAG3, "upload onUploadSuccess, mThumbLocalPath " + localPath2 + ", path from server " + path);
                        if (localPath2.equalsIgnoreCase(path)) {
                            // Adopts the server-reported casing of the path, which already matches
                            // localPath2 ignoring case.
                            localPath2 = path;
                            // The thumbnail's dentry id becomes the thumb URL; downloadThumb later
                            // derives its download address from this value.
                            setThumbUrl(dentry.getDentryId().toString());
                            subscriber.onNext(null);
                            subscriber.onCompleted();
                        }
                    }
                };

                try {
                    ContentServiceUploadEntity contentServiceUploadEntity = buildUploadEntity(session);
                    // buildUploadEntity as written always returns an entity, so this branch only
                    // matters if that method changes.
                    if (contentServiceUploadEntity == null) {
                        subscriber.onError(new Exception("file:" + getLocalPath() + " exception"));
                        return;
                    }
                    ContentService.instance.doUploadFile(context, contentServiceUploadEntity, 100 * 1024, -1, -1, listener, true);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }

        }).observeOn(Schedulers.io());

    }

    /**
     * Describes the thumbnail (not the video) for upload, using localPath2 as the file and the
     * session's token and path; the thumb file size is narrowed to int to fit the entity field.
     */
    private ContentServiceUploadEntity buildUploadEntity(TmSessionEntity session) {
        ContentServiceUploadEntity entity = new ContentServiceUploadEntity();
        entity.file = new File(localPath2);
        entity.fileName = message.getThumb().getName();
        entity.size = (int) message.getThumb().getFilesize();
        entity.fileMd5 = message.getThumb().getMd5();
        entity.session = session.getSession();
        entity.path = session.getPath();
        return entity;
    }

    private void setThumbMd5(String md5) {
        message.getThumb().setMd5(md5);
    }

    private void setThumbUrl(String url) {
        message.getThumb().setUrl(url);
    }

    /**
     * Derives the cache file name for the thumbnail from its MD5 and thumbSize, e.g. MD5 abc and
     * thumbSize 160 give abc_160, and marks the task as video media; downloadThumb looks for this
     * name on disk.
     */
    private void initThumbInfo() {
        thumbName = message.getThumb().getMd5() + "_" + thumbSize;
        mode = MediaType2.VIDEO;
    }

    // 建立上传缩图的链
    private Observable<FileTransferTask> buildThumbUploadChain() {
        // The order matters: the MD5 must be filled in before buildUploadEntity reads it, and the
        // session must be loaded before the entity can carry it.
        return Observable
                .just(this)
                .flatMap(new Func1<FileTransferTask, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(FileTransferTask task) {
                        return Observable.create(new Observable.OnSubscribe<Void>() {
                            @Override
                            public void call(Subscriber<? super Void> subscriber) {
                                // 设置Md5
                                if (TextUtils.isEmpty(message.getThumb().getMd5())) {
                                    String md5 = null;
                                    try {
                                        md5 = FileUtils2.getFileMd5(new File(localPath2));
                                        setThumbMd5(md5);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        subscriber.onError(e);
                                    }
                                }
                                subscriber.onNext(null);
                                subscriber.onCompleted();
                            }
                        });
                    }
                })
                // 获取上传session
                .flatMap(new Func1<Void, Observable<TmSessionEntity>>() {
                    @Override
                    public Observable<TmSessionEntity> call(Void r) {
                        // Each upload loads a session through the repository rather than caching
                        // one in the task.
                        return TmManager.INSTANCE.getRepository().loadSession();
                    }
                })
                // 上传
                .flatMap(new Func1<TmSessionEntity, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(TmSessionEntity session) {
                        return uploadThumb(session, TmTaskManager.INSTANCE.getContext());
                    }

                })
                .map(new Func1<Void, FileTransferTask>() {
                    @Override
                    public FileTransferTask call(Void r) {
                        return VideoTask.this;
                    }
                });
    }

    @Override
    public String getFileName() {
        return message.getVideoFile().getName();
    }

    @Override
    protected String getCacheDir(Context context) {
        // A video file path with a random name is built only to take its parent directory, so the
        // result is the video cache folder; the thumbnail is stored there too.
        return FilePathManager.getVideoFile(context, FileUtils2.randomAmrFileName(), true).getParent();
    }

    @Override
    public void setMd52(String md52) {
        message.getVideoFile().setMd5(md52);
    }

    @Override
    protected void setTimer(boolean isTimer) {
        // If the message carries no timer header the call does nothing.
        MessageHeader_Timer timerHeader = message.getHeader(MessageHeader_Timer.class);
        if (timerHeader != null) {
            timerHeader.setValue(isTimer ? "true" : "false");
        }
    }

    @Override
    public long getSize() {
        return message.getVideoFile().getFilesize();
    }

    @Override
    public void setUrl2(String url) {
        message.getVideoFile().setUrl(url);
    }

    @Override
    public String getUrl2() {
        return message.getVideoFile().getUrl();
    }

    @Override
    public Observable<MediaTask> send(final String conversationId) {
        // The timer flag is cleared first so the sent message is not marked as a timer message;
        // the task is emitted as soon as sendMessage returns, without waiting for delivery.
        return Observable.create(new Observable.OnSubscribe<MediaTask>() {
            @Override
            public void call(Subscriber<? super MediaTask> subscriber) {
                VideoTask.this.setTimer(false);
                _IMManager.instance.getConversation(conversationId).sendMessage(message);
                subscriber.onNext(VideoTask.this);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public String getMd52() {
        return message.getVideoFile().getMd5();
    }

    @Override
    public String getMimeType2() {
        return message.getVideoFile().getMimeType();
    }

    /**
     * Returns the video duration stored in the message.
     */
    public int afterCreate() {
        return message.getVideoFile().getDuration();
    }

    @Override
    public String getSendContent() {
        return message.getSendContent();
    }

    @Override
    public Observable<FileTransferTask> upload() {
        // The thumbnail chain starts only after the parent upload emits; the task the parent emits
        // is ignored and the chain emits this task instead.
        return super.upload().flatMap(new Func1<FileTransferTask, Observable<FileTransferTask>>() {
            @Override
            public Observable<FileTransferTask> call(FileTransferTask fileTransferTask) {
                return buildThumbUploadChain();
            }
        });
    }

    @Override
    public synchronized Observable<ProgressedMessage> downloadThumb() {
        // localPath2 is redirected to the cache path, so after this call it no longer points at a
        // thumbnail chosen in the constructor.
        localPath2 = getCacheDir(TmTaskManager.INSTANCE.getContext())
                + File.separator + thumbName;

        // A cached file counts as complete, so a single ProgressedMessage at 100 is emitted
        // without contacting the network.
        if (FileUtils2.fileExists(localPath2)) {
            LogUtils2.debug(TAG3, "Thumb from disk.");
            ProgressedMessage pm = new ProgressedMessage();
            pm.setProgress(100);
            pm.setMessage(this);
            return Observable.just(pm);
        } else {
            LogUtils2.debug(TAG3, "Thumb from net.");
            // thumbUri is the thumb URL combined with thumbSize; the listener below compares every
            // callback URL against it.
            thumbUri = FileUtils2.getDownloadUrlWithName(message.getThumb().getUrl(), thumbSize);
            return Observable
                    .just(VideoTask.this)
                    .flatMap(new Func1<VideoTask, Observable<TmSessionEntity>>() {
                        @Override
                        public Observable<TmSessionEntity> call(VideoTask task) {
                            LogUtils2.debug(TAG3, "getCsSession.");
                            return TmManager.INSTANCE.getRepository().loadSession();
                        }
                    })
                    // 下载缩图
                    .flatMap(new Func1<TmSessionEntity, Observable<ProgressedMessage>>() {
                        @Override
                        public Observable<ProgressedMessage> call(final TmSessionEntity session) {
                            return Observable.create(new Observable.OnSubscribe<ProgressedMessage>() {
                                @Override
                                public void call(final Subscriber<? super ProgressedMessage> subscriber) {
                                    final DownloadManager downloadManager = DownloadManager.INSTANCE;
                                    final ProgressedMessage progressedMessage = new ProgressedMessage();
                                    progressedMessage.setMessage(VideoTask.this);

                                    // The listener is registered on the shared DownloadManager and
                                    // so hears events for all downloads; each callback acts only
                                    // when the URL matches thumbUri, and terminal callbacks
                                    // unregister it.
                                    DownloadObserver.OnDownloadLisener downloadListener = new DownloadObserver.OnDownloadLisener() {
                                        @Override
                                        public void onComplete(String url) {
                                            LogUtils2.debug(TAG3, "thumb download onComplete. ThumbUri " + thumbUri + ", url " + url);
                                            if (thumbUri.equalsIgnoreCase(url)) {
                                                progressedMessage.setProgress(100);
                                                downloadManager.unregisterDownloadListener(this);

                                                subscriber.onNext(progressedMessage);
                                                subscriber.onCompleted();
                                            }
                                        }

                                        @Override
                                        public void onCancel(String url) {
                                            LogUtils2.debug(TAG3, "thumb download onCancel. ThumbUri " + thumbUri + ", url " + url);
                                            if (thumbUri.equalsIgnoreCase(url)) {
                                                downloadManager.unregisterDownloadListener(this);
                                                subscriber.onError(new Exception("Download cancelled."));
                                            }
                                        }

                                        @Override
                                        public void onPause(String url) {

                                        }

                                        @Override
                                        public void onProgress(String url, long arg, long total) {
                                            LogUtils2.debug(TAG3, "thumb download onProgress. ThumbUri " + thumbUri + ", url " + url);
                                            // A zero total is skipped to avoid dividing by zero;
                                            // otherwise 512 of 2048 bytes gives 512*100/2048 = 25
                                            // percent. The same ProgressedMessage object is
                                            // emitted on every update.
                                            if (total != 0) {
                                                if (thumbUri.equalsIgnoreCase(url)) {
                                                    int p = (int) (arg * 100 / total);
                                                    progressedMessage.setProgress(p);
                                                    subscriber.onNext(progressedMessage);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError(String url, int state) {
                                            LogUtils2.debug(TAG3, "thumb download onError. ThumbUri " + thumbUri + ", url " + url);
                                            if (thumbUri.equalsIgnoreCase(url)) {
                                                downloadManager.unregisterDownloadListener(this);
                                                subscriber.onError(new Exception("Download error, http state is " + state));
                                            }
                                        }
                                    };

                                    // The listener is registered before start so that callbacks
                                    // fired early in the download are not missed.
                                    DownloadManager.INSTANCE.registerDownloadListener(TmTaskManager.INSTANCE.getContext(), downloadListener);
                                    // The file name and parent directory match the path checked
                                    // above, so a finished download is found on disk by the next
                                    // call.
                                    DownloadOptions options = new DownloadOptionsBuilder()
                                            .fileName(thumbName)
                                            .parentDirPath(getCacheDir(TmTaskManager.INSTANCE.getContext()))
                                            .urlParam("session", session.getSession())
                                            .build();
                                    DownloadManager.INSTANCE.start(TmTaskManager.INSTANCE.getContext(), thumbUri, options);
                                    LogUtils2.debug(TAG3, "start download thumb, mThumbName " + thumbName + " , parent dir " + getCacheDir(TmTaskManager.INSTANCE.getContext()) + ", mThumbUri " + thumbUri);
                                }
                            });
                        }

                    }).observeOn(Schedulers.io());

        }
    }

    /**
     * Collects metadata for the fallback construction path; path, thumbUri, cacheKey, cacheSubKey,
     * md5, size, dentryId, thumbName and thumbSize come from BaseBuilder.
     */
    public static class Builder extends BaseBuilder {
        private int duration;
        private String mime;
        private int width;
        private int height;

        // picture
        public String pictureMd5;
        private int pictureWidth;
        private int pictureHeight;
        private int pictureSize;

        public Builder setDuration(int d) {
            this.duration = d;
            return this;
        }

        public Builder setMime(String mime) {
            this.mime = mime;
            return this;
        }

        @Override
        public MediaTask build2() {
            return build5();
        }

        @Override
        public FileTransferTask build3() {
            return build5();
        }

        public VideoTask build5() {
            return new VideoTask(this);
        }

        public Builder setWidth(int w) {
            this.width = w;
            return this;
        }

        public Builder setHeight(int h) {
            this.height = h;
            return this;
        }

        public Builder setPictureMd5(String pictureMd5) {
            this.pictureMd5 = pictureMd5;
            return this;
        }

        public Builder setPictureWidth(int pictureWidth) {
            this.pictureWidth = pictureWidth;
            return this;
        }

        public Builder setPictureHeight(int pictureHeight) {
            this.pictureHeight = pictureHeight;
            return this;
        }

        public Builder setPictureSize(int pictureSize) {
            this.pictureSize = pictureSize;
            return this;
        }

        /**
         * The thumbnail path is stored in thumbUri, which the constructor checks on disk and uses
         * as the picture path.
         */
        public Builder setThumbPath(String thumbPath) {
            this.thumbUri = thumbPath;
            return this;
        }

        /**
         * This name ends up as the picture's dentry id in the metadata path; the task's own
         * thumbName is always recomputed by initThumbInfo.
         */
        public Builder setThumbName(String thumbName) {
            this.thumbName = thumbName;
            return this;
        }

    }

}
