/*
 * Delivers timeline results from TimelineOnSubscribe2 to the timeline view and ends the refreshing
 * state that loadTimeline turned on. onNext shows the items, and either onCompleted or onError
 * turns refreshing off. Errors also show a message with a timeline-specific default text.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.TimeLineItems;
import com.nd.module_cloudalbum.ui.util.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class TimelineSubscriber2 extends Subscriber<TimeLineItems> {
    final TimelinePresenter2 presenter;

    TimelineSubscriber2(TimelinePresenter2 presenter) {

        this.presenter = presenter;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        presenter.view.setRefreshing(false);
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.setRefreshing(false);
        String message = ErrorMessages.getErrorMessageOrDefault(e, R.string.cloudalbum_gettimeline_failed);
        presenter.view.showError(message);
    }

    @Override
    public void onNext(TimeLineItems timeLineItems) {
        onTimelineLoaded(timeLineItems);
    }

    public void onTimelineLoaded(TimeLineItems data) {
        // Whatever the repository returned, including null, is passed on unchanged.
        presenter.view.showTimeLine(data);
    }
}
