/*
 * Fetches the photo extension data for an album owner through CloudalbumHttpCom.getPortraitExt and
 * emits it once per subscription.
 */
package com.nd.module_cloudalbum.sdk;

import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;

final class PhotoExtSubscribe implements Observable.OnSubscribe {
    final AlbumOwner param;

    PhotoExtSubscribe(AlbumOwner photoExtReq) {
        this.param = photoExtReq;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public void fetchPhotoExt(Subscriber<? super PhotoExt> subscriber) {
        try {
            // Only ResourceException is caught; any other exception leaves this method before
            // onCompleted is reached.
            subscriber.onNext(CloudalbumHttpCom.getInstance().getPortraitExt(param));
        } catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
        // Sits outside the try, so it runs after onError as well as after onNext.
        subscriber.onCompleted();
    }

    @Override
    public void call(Object o) {
        fetchPhotoExt((Subscriber<? super PhotoExt>) o);
    }
}
