/*
 * Does the same fetch as TaskStatusFetchOnSubscribe, but is bound to AlbumDetailPresenter. When
 * subscribed, it asks PhotoOperator for the current task status and emits the result once, passing
 * a ResourceException to onError.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.config.PhotoOperator;
import com.nd.module_cloudalbum.sdk.model.ResultGetTaskStatus;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;

class TaskStatusOnSubscribe2 implements Observable.OnSubscribe<ResultGetTaskStatus> {
    final AlbumDetailPresenter presenter;

    TaskStatusOnSubscribe2(AlbumDetailPresenter presenter) {
        this.presenter = presenter;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super ResultGetTaskStatus> subscriber) {
        try {
            // The returned value is emitted as is, with no check for null.
            ResultGetTaskStatus data = PhotoOperator.getTaskStatus();
            subscriber.onNext(data);
        } catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
        subscriber.onCompleted();
    }
}
