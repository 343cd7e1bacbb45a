/*
 * Applies a timeline fetch result to the view. onNext shows the items, and the loading flag set by
 * getTimeLine is cleared on completion or on error.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.TimeLineItems;
import com.nd.module_cloudalbum.ui.util.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * 时间线订阅器
 */
class TimelineSubscriber extends Subscriber<TimeLineItems> {

    final TimelinePresenter presenter;

    TimelineSubscriber(TimelinePresenter timelinePresenter) {
        this.presenter = timelinePresenter;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(TimeLineItems timelines) {
        handleTimeline(timelines);
    }

    @Override
    public void onCompleted() {
        presenter.view.setLoading(false);
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.setLoading(false);
        // ErrorMessages chooses the text shown, with the get-timeline-failed string passed as
        // default.
        String errMessage = ErrorMessages.getErrorMessageOrDefault(e, R.string.cloudalbum_gettimeline_failed);
        presenter.view.showError(errMessage);
    }

    public void handleTimeline(TimeLineItems timelines) {
        // The view receives the object the repository returned, unchanged.
        presenter.view.showTimeLine(timelines);
    }
}
