/*
 * Wraps one IPictureMessage in a task that can be uploaded, sent and shown by thumbnail.
 * PictureBuilder collects the fields, and the constructor turns them into a message from a local
 * file, a cached message or the given picture metadata. upload may first swap this task for one
 * built on a scaled copy of the image, then passes it to FileUploader. send posts the message to a
 * conversation with its timer header cleared. downloadThumb settles localPath2 from the original
 * file, a cached thumb or a session-authenticated download that reports progress.
 */
package com.nd.im.module_tm.sdk.filetransfer;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.sdp.common.photopicker.utils.ScaleException;
import com.nd.android.sdp.common.photopicker.utils.Utils;
import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.im.module_tm.sdk.TmTaskManager;
import com.nd.im.module_tm.sdk.dao.TmManager;
import com.nd.im.module_tm.sdk.dao.entity.TmSessionEntity;
import com.nd.im.module_tm.sdk.model.ChatContentParser;
import com.nd.im.module_tm.sdk.model.MediaType2;
import com.nd.im.module_tm.sdk.model.ProgressedMessage;
import com.nd.im.module_tm.sdk.upload.FileUploader;
import com.nd.im.module_tm.sdk.util.FileUtils2;
import com.nd.im.module_tm.sdk.util.LogUtils2;

import java.io.File;
import java.util.UUID;

import nd.sdp.android.im.core.im.imUtils.FilePathManager;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.sdk.im.message.MessagePictureInfo;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_Timer;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PictureMessageTask extends AbstractMessageTask {

    private static final String TAG2 = PictureMessageTask.class.getSimpleName();

    /**
     * The wrapped message; every getter and setter below reads or writes its original picture, and
     * the constructor never returns with it null.
     */
    private IPictureMessage picture;

    /**
     * Tries three sources in order: an existing file at builder.path, a cached message keyed by
     * cacheKey and cacheSubKey, then a message built from the builder's metadata. A source that
     * yields null falls through to the next; an IMException from the factory is rethrown as
     * IllegalStateException.
     */
    private PictureMessageTask(PictureBuilder builder) {
        if (FileUtils2.fileExists(builder.path)) {
            localPath = builder.path;
            try {
                // The second argument is the inverse of builder.compressed, so
                // setCompressed(false) passes true.
                picture = (IPictureMessage) MessageFactory.createPictureMessage(builder.path, builder.compressed ? false : true)
                        .setIsTimer(true).create();
            } catch (IMException e) {
                throw new IllegalStateException("Create IPictureMessage failed.", e);
            }
            if (picture != null) {
                initNames();
                return;
            }
        }

        if (!TextUtils.isEmpty(builder.cacheKey) && !TextUtils.isEmpty(builder.cacheSubKey)) {
            picture = (IPictureMessage) ChatContentParser.parseMessage(builder.cacheKey, builder.cacheSubKey);
            if (picture != null) {
                initNames();
                return;
            }
        }
        // Last resort: the message is described only by its metadata, so it can exist with neither
        // a local file nor a cache entry.
        MessagePictureInfo pictureInfo = new MessagePictureInfo();
        pictureInfo.md5 = builder.md5;
        pictureInfo.name = builder.name;
        pictureInfo.size = builder.size;
        pictureInfo.width = builder.width;
        pictureInfo.height = builder.height;
        pictureInfo.dentryId = builder.dentryId;
        pictureInfo.path = builder.path;
        pictureInfo.mime = builder.mime;
        try {
            picture = (IPictureMessage) MessageFactory.createPictureMessageByMd5(pictureInfo).setIsTimer(true).create();
        } catch (IMException e) {
            throw new IllegalStateException("Create IPictureMessage failed.", e);
        }
        if (picture != null) {
            initNames();
        } else {
            throw new IllegalStateException("Create IPictureMessage failed.");
        }
    }

    private void initNames() {
        // The thumb name is the md5 with thumbSize appended after an underscore; downloadThumb
        // uses it both as the download target and as the disk-cache lookup, so a thumb fetched
        // once is found on disk later.
        thumbName = getMd52() + "_" + thumbSize;
        mode = MediaType2.IMAGE;
    }

    @Override
    public String getFileName() {
        return picture.getOriPicture().getName();
    }

    @Override
    protected String getCacheDir(Context c) {
        // Creates a throwaway image-cache file with a random name only to take its parent, so the
        // result is the image cache directory itself.
        return FilePathManager.getImageCacheFile(c, FileUtils2.randomAmrFileName(), true).getParent();
    }

    @Override
    public void setMd52(String md5) {
        picture.getOriPicture().setMd5(md5);
    }

    @Override
    protected void setTimer(boolean isTimer) {
        // The header stores the flag as the string true or false; a message without a timer header
        // is left unchanged.
        MessageHeader_Timer messageHeader_timer = picture.getHeader(MessageHeader_Timer.class);
        if (messageHeader_timer != null) {
            messageHeader_timer.setValue(isTimer ? "true" : "false");
        }

    }

    @Override
    public long getSize() {
        return picture.getOriPicture().getFilesize();
    }

    @Override
    public void setUrl2(String url) {
        picture.getOriPicture().setUrl(url);
    }

    @Override
    public String getUrl2() {
        return picture.getOriPicture().getUrl();
    }

    @Override
    public Observable<MediaTask> send(final String conversationId) {
        // Nothing is sent until the Observable is subscribed; then the timer flag is cleared
        // before sending, this task is emitted once and the stream completes.
        return Observable.create(new Observable.OnSubscribe<MediaTask>() {
            @Override
            public void call(Subscriber<? super MediaTask> subscriber) {
                setTimer(false);
                _IMManager.instance.getConversation(conversationId).sendMessage(picture);
                subscriber.onNext(PictureMessageTask.this);
                subscriber.onCompleted();
            }
        });
    }

    public static class PictureBuilder extends BaseBuilder {

        private String mime;
        private int width;
        private int height;
        private boolean compressed;

        public PictureBuilder setMime(String mime) {
            this.mime = mime;
            return this;
        }

        public PictureBuilder setCompressed(boolean compressed) {
            this.compressed = compressed;
            return this;
        }

        public PictureMessageTask build4() {
            //创建PictureMessageTask
            return new PictureMessageTask(this);
        }

        public PictureBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public PictureBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        @Override
        public FileTransferTask build3() {
            return build4();
        }

        @Override
        public MediaTask build2() {
            return build4();
        }
    }

    @Override
    public String getMd52() {
        return picture.getOriPicture().getMd5();
    }

    @Override
    public String getMimeType2() {
        return picture.getOriPicture().getMimeType();
    }

    /**
     * @return 原始图片是否为完整图片
     */
    public boolean afterCreate() {
        return picture.getOriPicture().isFullImage();
    }

    @Override
    public String getSendContent() {
        return picture.getSendContent();
    }

    @Override
    public Observable<FileTransferTask> upload() {
        // Two stages: first this task may be replaced by one for a scaled copy, then whichever
        // task comes out is handed to FileUploader.
        return Observable.just(this).flatMap(new Func1<PictureMessageTask, Observable<PictureMessageTask>>() {

            @Override
            public Observable<PictureMessageTask> call(PictureMessageTask task) {
                // Scaling happens only when the local file exists, the original is not marked as a
                // full image and no md5 is set yet; otherwise this same task goes on to upload.
                if (FileUtils2.fileExists(task.getLocalPath()) && !task.afterCreate() && TextUtils.isEmpty(task.getMd52())) {
                    return Observable.create(new Observable.OnSubscribe<PictureMessageTask>() {
                        @Override
                        public void call(Subscriber<? super PictureMessageTask> subscriber) {
                            Context c = TmTaskManager.INSTANCE.getContext();
                            // A random UUID names the scaled copy inside the image cache
                            // directory, so separate uploads write separate files.
                            String compressedPath = getCacheDir(c) + File.separator + UUID.randomUUID() + ".jpg";
                            try {
                                Utils.scaleImage(c, task.getLocalPath(), compressedPath);
                                // If scaling produced no file, the original path is used instead
                                // and the upload goes ahead with the unscaled image.
                                if (TextUtils.isEmpty(compressedPath) || !new File(compressedPath).exists()) {
                                    compressedPath = task.getLocalPath();
                                }
                                // The replacement task is built with setCompressed(false), so its
                                // message is created with the factory flag set to true; only this
                                // new task reaches the uploader.
                                subscriber.onNext((PictureMessageTask) new PictureBuilder().setCompressed(false).setPath(compressedPath).build3());
                                subscriber.onCompleted();
                            } catch (ScaleException e) {
                                e.printStackTrace();
                                // A scaling failure ends the upload stream with that error; the
                                // original image is not uploaded.
                                subscriber.onError(e);
                            }
                        }
                    });
                }
                return Observable.just(task);
            }
        }).flatMap(new Func1<PictureMessageTask, Observable<FileTransferTask>>() {
            @Override
            public Observable<FileTransferTask> call(PictureMessageTask pictureMessageTask) {
                return new FileUploader().upload(pictureMessageTask);
            }
        });
    }

    @Override
    public Observable<ProgressedMessage> downloadThumb() {
        LogUtils2.debug("debounce", "downloadThumb" + thumbUri);
        Observable<ProgressedMessage> result;
        // Three cases, each setting localPath2 first: the original file stands in for the thumb, a
        // thumb already cached under thumbName is reused, or the thumb is downloaded into the
        // cache directory.
        if (FileUtils2.fileExists(localPath)) {
            //原图存在
            LogUtils2.debug(TAG2, "Thumb as origin.");
            localPath2 = localPath;

            // The image is already on disk, so a single item at progress 100 is emitted with no
            // download.
            ProgressedMessage pm = new ProgressedMessage();
            pm.setProgress(100);
            pm.setMessage(this);
            result = Observable.just(pm);
        } else {
            localPath2 = getCacheDir(TmTaskManager.INSTANCE.getContext()) + File.separator + thumbName;
            //缩略图本地已存在
            if (FileUtils2.fileExists(localPath2)) {
                LogUtils2.debug(TAG2, "Thumb from disk.");

                ProgressedMessage pm = new ProgressedMessage();
                pm.setProgress(100);
                pm.setMessage(this);
                result = Observable.just(pm);

            } else {
                //下载缩略图
                LogUtils2.debug(TAG2, "Thumb from net.");
                // The thumb URL is derived from the picture URL and thumbSize and kept in the
                // field, because every listener callback compares its URL against it.
                thumbUri = FileUtils2.getDownloadUrlWithName(getUrl2(), thumbSize);
                result = rx.Observable.just(this).flatMap(new Func1<PictureMessageTask, Observable<TmSessionEntity>>() {
                    @Override
                    public Observable<TmSessionEntity> call(PictureMessageTask pictureMessageTask) {
                        LogUtils2.debug(TAG2, "getCsSession.");
                        // A session is loaded first because the download sends it as the session
                        // URL parameter.
                        return TmManager.INSTANCE.getRepository().loadSession();
                    }
                }).flatMap(new Func1<TmSessionEntity, Observable<ProgressedMessage>>() {
                    @Override
                    public Observable<ProgressedMessage> call(final TmSessionEntity tmSessionEntity) {
                        return Observable.create(new Observable.OnSubscribe<ProgressedMessage>() {
                            @Override
                            public void call(final Subscriber<? super ProgressedMessage> subscriber) {

                                final DownloadManager dm = DownloadManager.INSTANCE;
                                // One ProgressedMessage is reused for every emission; subscribers
                                // see the same object with its progress updated.
                                final ProgressedMessage pm = new ProgressedMessage();
                                pm.setMessage(PictureMessageTask.this);

                                DownloadObserver.OnDownloadLisener listener = new DownloadObserver.OnDownloadLisener() {
                                    @Override
                                    public void onComplete(String url) {
                                        LogUtils2.debug(TAG2, "thumb download onComplete. ThumbUri " + thumbUri + ", url " + url + ", thread " + Thread.currentThread().getName());
                                        // Events for other URLs are ignored; a matching completion
                                        // unregisters the listener before emitting 100 and
                                        // completing.
                                        if (thumbUri.equalsIgnoreCase(url)) {
                                            pm.setProgress(100);
                                            pm.setMessage(PictureMessageTask.this);
                                            dm.unregisterDownloadListener(this);
                                            subscriber.onNext(pm);
                                            subscriber.onCompleted();
                                        }
                                    }

                                    @Override
                                    public void onError(String url, int httpResp) {
                                        LogUtils2.debug(TAG2, "thumb download onError. ThumbUri " + thumbUri + ", url " + url);
                                        // A matching error unregisters the listener and ends the
                                        // stream with the HTTP status in the message.
                                        if (thumbUri.equalsIgnoreCase(url)) {
                                            dm.unregisterDownloadListener(this);
                                            subscriber.onError(new Exception("Download error, http state is " + httpResp));
                                        }
                                    }

                                    @Override
                                    public void onPause(String url) {
                                    }

                                    @Override
                                    public void onCancel(String url) {
                                        LogUtils2.debug(TAG2, "thumb download onCancel. ThumbUri " + thumbUri + ", url " + url);
                                        if (thumbUri.equalsIgnoreCase(url)) {
                                            // A cancel unregisters the listener and ends the
                                            // stream with an error.
                                            dm.unregisterDownloadListener(this);
                                            subscriber.onError(new Exception("Download cancelled."));
                                        }
                                    }

                                    @Override
                                    public void onProgress(String url, long progress, long max) {
                                        LogUtils2.debug(TAG2, "thumb download onProgress. ThumbUri " + thumbUri + ", url " + url);
                                        // Guards the division below; while max is 0 no progress is
                                        // emitted.
                                        if (max == 0) {
                                            return;
                                        }
                                        if (thumbUri.equalsIgnoreCase(url)) {
                                            // Example: 512 of 2048 bytes gives 512 * 100 / 2048 =
                                            // 25; multiplying before dividing keeps whole-percent
                                            // values in long arithmetic.
                                            pm.setProgress((int) (progress * 100 / max));
                                            subscriber.onNext(pm);
                                        }
                                    }
                                };
                                // The listener is registered before the download starts, so it is
                                // already in place for the first event.
                                DownloadManager.INSTANCE.registerDownloadListener(TmTaskManager.INSTANCE.getContext(), listener);

                                // The target is the cache directory plus thumbName, the same path
                                // assigned to localPath2 above, so a finished thumb is found by
                                // the disk check next time.
                                DownloadOptions option = new DownloadOptionsBuilder()
                                        .fileName(thumbName)
                                        .parentDirPath(getCacheDir(TmTaskManager.INSTANCE.getContext()))
                                        .urlParam("session", tmSessionEntity.getSession())
                                        .build();
                                DownloadManager.INSTANCE.start(TmTaskManager.INSTANCE.getContext(), thumbUri, option);
                                LogUtils2.debug(TAG2, "start download thumb, mThumbName " + thumbName + " , parent dir " + getCacheDir(TmTaskManager.INSTANCE.getContext()) + ", mThumbUri " + thumbUri);
                            }
                        });
                    }
                }).observeOn(Schedulers.io());
            }
        }

        return result;
    }
}
