/*
 * Wraps one upload in an Observable. It first loads the content-service session from the
 * repository, then starts an upload of the task's local file and maps the upload listener's
 * callbacks onto the subscriber. On success the session and the dentry id are stored into the
 * task, and that same task is emitted once before the stream completes. An upload exception or a
 * session refresh for this file ends the stream with an error instead. The upload starts inside
 * Observable.create, so it runs once for each subscription.
 */
package com.nd.im.module_tm.sdk.upload;

import com.nd.contentService.ContentService;
import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.contentService.interfaces.ContentServiceRequestListener;
import com.nd.im.module_tm.sdk.TmTaskManager;
import com.nd.im.module_tm.sdk.dao.TmManager;
import com.nd.im.module_tm.sdk.dao.entity.TmSessionEntity;
import com.nd.im.module_tm.sdk.filetransfer.FileTransferTask;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.model.Dentry;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Uploads the local file of a timed message to the content service under the timed-message
 * session; the task then carries the dentry id of the file.
 */
public class FileUploader {

    public FileUploader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Observable<FileTransferTask> upload(final FileTransferTask task) {
        return TmManager.INSTANCE.getRepository().loadSession()
                .flatMap(new Func1<TmSessionEntity, Observable<FileTransferTask>>() {
                    @Override
                    public Observable<FileTransferTask> call(final TmSessionEntity session) {
                        return Observable.create(new Observable.OnSubscribe<FileTransferTask>() {
                            @Override
                            public void call(final Subscriber<? super FileTransferTask> subscriber) {
                                // Each handler below reacts only when the callback's key or path
                                // matches this local path, ignoring case; a callback for any other
                                // path leaves the subscriber waiting.
                                final String path = task.getLocalPath();
                                ContentServiceRequestListener listener = new ContentServiceRequestListener() {
                                    @Override
                                    public void onDownloadSuccess(String arg0, String arg1, String arg2) {
                                    }

                                    @Override
                                    public void onException(String key, String filePath, boolean arg2, Exception e) {
                                        // Here the raw key string is compared, while the refresh
                                        // handler compares normalized File paths.
                                        if (path.equalsIgnoreCase(key)) {
                                            subscriber.onError(e);
                                        }
                                    }

                                    @Override
                                    public void onProgressed(String arg0, long arg1, long arg2) {
                                    }

                                    @Override
                                    public void onRefreshSession(ContentServiceUploadEntity entity) {
                                        // A session refresh for this file is treated as a failure
                                        // and not retried; an entity with a null file is ignored.
                                        if (entity.file != null && new File(path).getPath().equalsIgnoreCase(entity.file.getPath())) {
                                            subscriber.onError(new RuntimeException("session expired"));
                                        }
                                    }

                                    @Override
                                    public void onUploadSuccess(String filePath, Dentry dentry, String arg2) {
                                        if (path.equalsIgnoreCase(filePath)) {
                                            // The task is changed in place and the same instance
                                            // is emitted, so the caller's own reference also sees
                                            // the session and url2.
                                            task.setSession(session);
                                            task.setUrl2(dentry.getDentryId().toString());
                                            subscriber.onNext(task);
                                            subscriber.onCompleted();
                                        }
                                    }
                                };
                                ContentServiceUploadEntity entity = new ContentServiceUploadEntity();
                                entity.file = new File(path);
                                entity.fileName = task.getFileName();
                                entity.size = (int) task.getSize();
                                entity.fileMd5 = task.getMd52();
                                // Session and path come from the session loaded above, which ties
                                // this upload to it.
                                entity.session = session.getSession();
                                entity.path = session.getPath();
                                try {
                                    ContentService.instance.doUploadFile(TmTaskManager.INSTANCE.getContext(), entity,
                                            100 * 1024, -1, -1, listener, true);
                                } catch (Exception e) {
                                    // A synchronous failure while starting the upload becomes
                                    // onError rather than escaping the subscribe call.
                                    subscriber.onError(e);
                                }
                            }
                        });
                    }
                });
    }
}
