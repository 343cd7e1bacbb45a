/*
 * Connects the session request to the file uploads. Each emitted Session is passed to the owning
 * service's uploadFiles along with the service's current input and output paths. An error is
 * reported like a failed portrait upload, with a failure toast and a false event.
 */
package com.nd.module_cloudalbum.ui.service;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Session;
import com.nd.module_cloudalbum.ui.util.ToastUtils2;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class SessionSubscriber extends Subscriber {
    final UploadPhotoService service;

    SessionSubscriber(UploadPhotoService paramUploadPhotoService) {
        this.service = paramUploadPhotoService;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Completion does nothing; upload results reach the service through its listener callbacks
     * instead.
     */
    public void onCompleted() {}

    public void onError(Throwable paramThrowable) {
        ToastUtils2.showToast(R.string.cloudalbum_portrait_upload_fail);
        service.postPortraitEvent(false);
    }

    public void onNext(Object obj) {
        uploadWithSession((Session) obj);
    }

    public void uploadWithSession(Session session) {
        service.uploadFiles(session, this.service.inputUri, service.outputUri);
    }
}
