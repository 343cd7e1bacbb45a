/*
 * Fetches the upload session for an item by returning that item's own session Observable, the
 * first flatMap step of an upload.
 */
package com.nd.sdp.im.editwidget.filetransmit;

import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

class UploadSessionFunc implements Func1<Uploadable, Observable<CSSession>> {
    UploadSessionFunc(Uploader uploader) {
        this.uploader = uploader;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    final Uploader uploader;

    @Override
    public Observable<CSSession> call(Uploadable uploadable) {
        return uploadable.getUploadSessionObservable();
    }
}
