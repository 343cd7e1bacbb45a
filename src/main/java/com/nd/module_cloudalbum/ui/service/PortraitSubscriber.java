/*
 * Receives the result of the portrait submission for UploadPhotoService. Completion shows a
 * success toast and posts a true event through the service, and an error shows a failure toast and
 * posts false. Each emitted item is cast to Portrait and passed to a hook with an empty body.
 */
package com.nd.module_cloudalbum.ui.service;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Portrait;
import com.nd.module_cloudalbum.ui.util.ToastUtils2;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class PortraitSubscriber extends Subscriber {
    final UploadPhotoService service;

    PortraitSubscriber(UploadPhotoService paramUploadPhotoService) {
        this.service = paramUploadPhotoService;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onCompleted() {
        ToastUtils2.showToast(R.string.cloudalbum_portrait_upload_success);
        service.postPortraitEvent(true);
    }

    public void onError(Throwable paramThrowable) {
        ToastUtils2.showToast(R.string.cloudalbum_portrait_upload_fail);
        service.postPortraitEvent(false);
    }

    public void onNext(Object obj) {
        // The cast throws ClassCastException if the source emits anything other than a Portrait.
        handlePortrait((Portrait) obj);
    }

    public void handlePortrait(Portrait paramPortrait) {
    }
}
