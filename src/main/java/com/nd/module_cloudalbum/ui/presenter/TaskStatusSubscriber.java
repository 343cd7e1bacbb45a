/*
 * Passes each ResultGetTaskStatus to the presenter's view.showTaskStatus on the main thread;
 * completion and errors cause no view update.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.model.ResultGetTaskStatus;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class TaskStatusSubscriber extends Subscriber {

    final TaskStatusPresenter presenter;

    TaskStatusSubscriber(TaskStatusPresenter presenter) {
        this.presenter = presenter;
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
    public void onNext(Object obj) {
        onTaskStatus((ResultGetTaskStatus) obj);
    }

    public void onTaskStatus(ResultGetTaskStatus result) {
        presenter.view.showTaskStatus(result);
    }
}
