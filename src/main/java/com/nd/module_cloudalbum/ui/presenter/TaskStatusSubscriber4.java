/*
 * Forwards each fetched task status to the detail view's showTaskStatus. Completion and errors
 * produce no view change, so a failed fetch leaves the screen as it was.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.model.ResultGetTaskStatus;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class TaskStatusSubscriber4 extends Subscriber<ResultGetTaskStatus> {
    final DetailPresenter presenter;

    TaskStatusSubscriber4(DetailPresenter presenter) {
        this.presenter = presenter;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        //ignore
    }

    /**
     * No message is shown and nothing is logged here; the only trace of a failure is the stack
     * trace printed in the OnSubscribe.
     */
    @Override
    public void onError(Throwable e) {
        //ignore
    }

    @Override
    public void onNext(ResultGetTaskStatus resultGetTaskStatus) {
        onTaskStatusLoaded(resultGetTaskStatus);
    }

    public void onTaskStatusLoaded(ResultGetTaskStatus data) {
        presenter.view.showTaskStatus(data);
    }
}
