/*
 * Translates content-service upload callbacks into Rx events for one upload. Callbacks are matched
 * against the upload path worked out when the upload started. A single UploadProgress instance is
 * mutated and re-emitted. On success, the new dentry ID is written back to the uploadable item
 * before the stream completes.
 */
package com.nd.sdp.im.editwidget.filetransmit;

import android.util.Log;

import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.contentService.interfaces.ContentServiceRequestListener;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Subscriber;

class UploadListener implements ContentServiceRequestListener {
    final UploadOnSubscribe starter;
    final String path;
    final UploadProgress progress;
    final Subscriber subscriber;
    UploadListener(UploadOnSubscribe starter, String path, UploadProgress progress,
                   Subscriber subscriber) {
        this.starter = starter;
        this.path = path;
        this.progress = progress;
        this.subscriber = subscriber;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onUploadSuccess(String s, Dentry den,
                                String returnObj) {
        if (path.equalsIgnoreCase(s)) {
            // The ID is stored before onCompleted, so subscribers that read the item on completion
            // already see it.
            starter.starter.uploadable.setDentryID(den.getDentryId().toString());
            progress.setProgress(UploadProgress.MAX_PROGRESS);
            subscriber.onNext(progress);
            subscriber.onCompleted();
        }
    }

    @Override
    public void onException(String s, String e, boolean b, Exception e1) {
        if (path.equalsIgnoreCase(e)) {
            Log.e("platter", "path:" + s + " Exception:" + e1.getMessage());
            // The service's exception is passed through unchanged as the stream error.
            subscriber.onError(e1);
        }
    }

    @Override
    public void onDownloadSuccess(String s, String e, String returnObj) {

    }

    @Override
    public void onProgressed(String s, long le, long len) {
        if (path.equalsIgnoreCase(s)) {
            Log.e("platter", "path:" + s + " progress:" + (int) (100 * le / len));
            // The percentage is computed in long, then cast. For example, 25600 of 102400 bytes
            // gives 100 * 25600 / 102400 = 25.
            progress.setProgress((int)(100 * le / len));
            subscriber.onNext(progress);
        }
    }

    @Override
    public void onRefreshSession(ContentServiceUploadEntity entity)
            throws ResourceException {
        // The entity's path is worked out with the same toUploadPath as at start, so it matches
        // this listener's path. An expired session ends the stream with an error; no refresh is
        // tried here.
        if (path.equalsIgnoreCase(starter.starter.uploader.toUploadPath(entity))) {
            subscriber.onError(new RuntimeException("session expired"));
        }
    }
}
