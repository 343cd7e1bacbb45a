/*
 * Fetches the current task status from PhotoOperator when subscribed, emits it once and completes.
 * It holds a reference to the host but reads nothing from it.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.config.PhotoOperator;
import com.nd.module_cloudalbum.sdk.model.ResultGetTaskStatus;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;

class GetTaskStatusOnSubscribe implements Observable.OnSubscribe<ResultGetTaskStatus> {

    final AlbumPhotoPresenter host;

    GetTaskStatusOnSubscribe(AlbumPhotoPresenter host) {
        this.host = host;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void getTaskStatus(Subscriber<? super ResultGetTaskStatus> subscriber) {
        try {
            ResultGetTaskStatus status = PhotoOperator.getTaskStatus();
            // The status object is passed on as returned. A ResourceException replaces it with an
            // onError carrying that exception.
            subscriber.onNext(status);
        } catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
        subscriber.onCompleted();
    }

    @Override
    public void call(Subscriber<? super ResultGetTaskStatus> subscriber) {
        getTaskStatus(subscriber);
    }

}
