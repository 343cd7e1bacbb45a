/*
 * Starts one upload when the stream is subscribed. It builds the service upload entity from the
 * item and session, then derives the upload path that the listener uses to match callbacks. It
 * hands both to the shared content service. Exceptions thrown while starting are sent to the
 * subscriber as errors.
 */
package com.nd.sdp.im.editwidget.filetransmit;

import android.util.Log;

import com.nd.contentService.ContentService;
import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import rx.Observable;
import rx.Subscriber;

class UploadOnSubscribe implements Observable.OnSubscribe<UploadProgress> {
    final CSSession session;
    final UploadStarter starter;

    UploadOnSubscribe(UploadStarter starter, CSSession session) {
        this.starter = starter;
        this.session = session;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(final Subscriber<? super UploadProgress> subscriber) {
        ContentServiceUploadEntity entity = Uploader.uploadEntityOf(starter.uploader, starter.uploadable, session);
        final UploadProgress progress = new UploadProgress();
        progress.setData(starter.uploadable);
        // The same path function is used when refresh callbacks are matched, so the two must stay
        // in agreement.
        final String path = starter.uploader.toUploadPath(entity);
        final UploadListener listener = new UploadListener(this, path, progress, subscriber);
        try {
            Log.e("platter", "start upload:" + starter.uploadable.getStoreFolder() + File.separator + starter.uploadable.getStoreName());
            // Further progress reaches the subscriber only through the listener's callbacks.
            ContentService.instance.doUploadFile(starter.context, entity, 1024 * 100, -1, -1, listener, true);
        } catch (Exception e) {
            // Only failures thrown synchronously by the start call are caught here. Later failures
            // arrive through the listener.
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}
