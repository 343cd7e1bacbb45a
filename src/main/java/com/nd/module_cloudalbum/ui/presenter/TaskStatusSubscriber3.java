/*
 * Passes each task status it receives to the host view's onTaskStatus; completion and errors leave
 * the view unchanged.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.model.ResultGetTaskStatus;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class TaskStatusSubscriber3 extends Subscriber<ResultGetTaskStatus> {

    final AlbumPhotoPresenter host;

    TaskStatusSubscriber3(AlbumPhotoPresenter host) {
        this.host = host;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(ResultGetTaskStatus taskStatus) {
        // The status is forwarded without a null check.
        host.view.onTaskStatus(taskStatus);
    }
}
