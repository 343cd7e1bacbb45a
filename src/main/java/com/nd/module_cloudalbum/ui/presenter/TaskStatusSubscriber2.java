/*
 * Passes a ResultGetTaskStatus to the view of an AlbumDetailPresenter through onTaskStatus, on
 * whatever thread delivers onNext.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.model.ResultGetTaskStatus;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class TaskStatusSubscriber2 extends Subscriber {

    final AlbumDetailPresenter presenter;

    TaskStatusSubscriber2(AlbumDetailPresenter presenter) {
        super();
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {

    }

    /**
     * Errors are dropped: the view gets no callback and no message when the status request fails.
     */
    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    public void onNext(Object o) {
        onTaskStatus((ResultGetTaskStatus) o);
    }

    public void onTaskStatus(ResultGetTaskStatus status) {
        presenter.view.onTaskStatus(status);
    }
}
