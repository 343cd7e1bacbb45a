/*
 * Runs uploads. upload() checks the input synchronously, then gets a session from the item and
 * turns it into a deferred upload stream whose events are delivered on io threads. It also builds
 * the content-service upload entity and the normalized path that the listener uses to match
 * callbacks.
 */
package com.nd.sdp.im.editwidget.filetransmit;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.util.FileDigestUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.UUID;

import rx.Observable;
import rx.schedulers.Schedulers;

public class Uploader {
    public Uploader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * When the folder-plus-name path exists, that file and its name are used. Otherwise a relative
     * file is named from the MD5 plus a random UUID, or from a UUID followed by the store name, so
     * each call yields a different name. Size, MD5 and scope come from the item, and session and
     * path come from the session.
     */
    private ContentServiceUploadEntity buildUploadEntity(Uploadable uploadable,
                                                         CSSession session) {
        ContentServiceUploadEntity entity = new ContentServiceUploadEntity();
        String path = uploadable.getStoreFolder() + File.separator + uploadable.getStoreName();
        if (FileDigestUtils.fileExists(path)) {
            entity.file = new File(path);
            entity.fileName = entity.file.getName();
            Log.e("platter", "upload path:" + path);
        } else {
            String fileName;
            if (TextUtils.isEmpty(uploadable.getStoreName())) {
                fileName = uploadable.getMD5() + UUID.randomUUID();
            } else {
                fileName = UUID.randomUUID() + uploadable.getStoreName();
            }
            entity.file = new File(fileName);
            entity.fileName = fileName;
        }

        // The size is narrowed to int as the entity field requires.
        entity.size = (int) uploadable.getSize();
        entity.fileMd5 = uploadable.getMD5();
        entity.session = session.getSession();
        entity.path = session.getPath();
        entity.scope = uploadable.getScope();
        return entity;
    }

    // Lets the upload subscriber reach the private entity builder.
    static ContentServiceUploadEntity uploadEntityOf(Uploader uploader, Uploadable uploadable,
                                                     CSSession session) {
        return uploader.buildUploadEntity(uploadable, session);
    }

    /**
     * Prefixes the separator to relative paths. For example, "a/b.png" becomes "/a/b.png", while
     * "/a/b.png" is returned unchanged.
     */
    final String toUploadPath(ContentServiceUploadEntity entity) {
        if (!entity.file.getPath().startsWith(File.separator)) {
            return File.separator + entity.file.getPath();
        } else {
            return entity.file.getPath();
        }
    }

    /**
     * observeOn delivers upload progress and results downstream on io threads.
     */
    final Observable<UploadProgress> uploadWithSession(Uploadable uploadable, CSSession session, Context context) {
        return Observable.just(session)
                .flatMap(new UploadStarter(this, uploadable, context))
                .observeOn(Schedulers.io());
    }

    public Observable<UploadProgress> upload(@NonNull final Uploadable uploadable, @NonNull Context context) {
        String path = uploadable.getStoreFolder() + File.separator + uploadable.getStoreName();
        // Throws at call time, not through the stream. Input is rejected only when it has no
        // dentry ID, no MD5 and no existing local file; any one of them is enough to go on.
        if ( TextUtils.isEmpty(uploadable.getDentryID())
                && TextUtils.isEmpty(uploadable.getMD5()) && !FileDigestUtils.fileExists(path)) {
            throw new IllegalArgumentException("File md5 and localPath can not both invalid.");
        }

        // The session lookup runs first, and its result decides whether the upload starts or an
        // error is emitted.
        return Observable.just(uploadable)
                .flatMap(new UploadSessionFunc(this))
                .flatMap(new UploadSessionMapper(this, uploadable, context));
    }
}
