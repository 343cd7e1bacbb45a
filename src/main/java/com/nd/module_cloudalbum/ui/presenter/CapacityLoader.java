/*
 * Fetches one album's storage capacity on the thread that subscribes and hands the result to an
 * RxJava subscriber. The album owner for the request comes from the owning presenter's view.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.CloudalbumHttpCom;
import com.nd.module_cloudalbum.sdk.bean.Capacity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;

class CapacityLoader implements Observable.OnSubscribe<Capacity> {

    final AlbumPhotosPresenter owner;
    final String albumId;

    CapacityLoader(AlbumPhotosPresenter owner, String albumId) {
        this.owner = owner;
        this.albumId = albumId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Capacity> subscriber) {
        fetchCapacity(subscriber);
    }

    /**
     * Runs synchronously inside call, so the scheduler the Observable is subscribed on decides
     * which thread makes the HTTP request.
     */
    public void fetchCapacity(Subscriber<? super Capacity> subscriber) {
        Capacity result = null;
        try {
            // The album owner is read from the presenter's view each time the loader runs, not
            // when the loader is built.
            result = CloudalbumHttpCom.getCapacity(albumId, owner.view.getAlbumOwner());
        } catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
        subscriber.onNext(result);
        subscriber.onCompleted();
    }
}
