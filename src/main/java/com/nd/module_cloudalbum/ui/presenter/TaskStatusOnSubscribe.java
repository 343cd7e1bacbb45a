/*
 * Fetches the current task status with PhotoOperator.getTaskStatus on an IO thread and emits the
 * result to TaskStatusSubscriber. A ResourceException is printed and routed to onError.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.config.PhotoOperator;
import com.nd.module_cloudalbum.sdk.model.ResultGetTaskStatus;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;

class TaskStatusOnSubscribe implements Observable.OnSubscribe {

    final TaskStatusPresenter presenter;

    TaskStatusOnSubscribe(TaskStatusPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object obj) {
        fetchTaskStatus((Subscriber<? super ResultGetTaskStatus>) obj);
    }

    public void fetchTaskStatus(Subscriber<? super ResultGetTaskStatus> subscriber) {
        try {
            ResultGetTaskStatus result = PhotoOperator.getTaskStatus();
            subscriber.onNext(result);
        } catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
        // The completion reaches TaskStatusSubscriber.onCompleted, which takes no action.
        subscriber.onCompleted();
    }
}
