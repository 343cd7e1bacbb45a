/*
 * Bridges the session lookup to the actual upload. A null session becomes a "Session Invalid"
 * error; any other session starts the session-based upload for the captured item and context.
 */
package com.nd.sdp.im.editwidget.filetransmit;

import android.content.Context;

import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

class UploadSessionMapper implements Func1<CSSession, Observable<UploadProgress>> {

    final Uploader uploader;
    final Uploadable uploadable;
    final Context context;
    UploadSessionMapper(Uploader uploader, Uploadable uploadable, Context context) {
        this.uploader = uploader;
        this.uploadable = uploadable;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<UploadProgress> call(CSSession session) {
        if (session == null) {
            // Stops here because building the upload entity reads session.getSession() and would
            // fail on null.
            return Observable.error(new RuntimeException("Session Invalid"));
        } else {
            return uploader.uploadWithSession(uploadable, session, context);
        }
    }
}
