/*
 * Builds a deferred upload stream for one item from a session. Its fields are read by the
 * subscribe logic and, through it, by the listener.
 */
package com.nd.sdp.im.editwidget.filetransmit;

import android.content.Context;

import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

class UploadStarter implements Func1<CSSession, Observable<UploadProgress>> {
    final Uploader uploader;
    final Uploadable uploadable;
    final Context context;

    UploadStarter(Uploader uploader, Uploadable uploadable, Context context) {
        this.uploader = uploader;
        this.uploadable = uploadable;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<UploadProgress> call(CSSession session) {
        // Observable.create defers the work. Each subscription builds a new entity and starts a
        // separate upload.
        return Observable.create(new UploadOnSubscribe(this, session));
    }
}
