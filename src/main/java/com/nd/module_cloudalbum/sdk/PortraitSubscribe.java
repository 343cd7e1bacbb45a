/*
 * Sends the given portrait through CloudalbumHttpCom.uploadPortrait and emits the Portrait that
 * the call returns.
 */
package com.nd.module_cloudalbum.sdk;

import com.nd.module_cloudalbum.sdk.bean.Portrait;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;

final class PortraitSubscribe implements Observable.OnSubscribe {
    final Portrait param;

    PortraitSubscribe(Portrait portraitReq) {
        this.param = portraitReq;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public void fetchPortrait(Subscriber<? super Portrait> subscriber) {
        try {
            // The upload runs on subscription, not when the Observable is created, so each
            // subscription repeats it.
            subscriber.onNext(CloudalbumHttpCom.getInstance().uploadPortrait(param));
        } catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
        // Reached after success and after a caught ResourceException alike, so an error is
        // followed by onCompleted.
        subscriber.onCompleted();
    }

    @Override
    public void call(Object o) {
        fetchPortrait((Subscriber<? super Portrait>) o);
    }
}
