/*
 * Fetches timeline items between startDate and endDate for the view's owner through
 * AlbumRepository and emits the result once, for TimelineSubscriber.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.TimeLineItems;
import com.nd.module_cloudalbum.sdk.config.AlbumRepository;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;

/**
 * 时间线订阅事件
 */
class TimelineOnSubscribe implements Observable.OnSubscribe<TimeLineItems> {

    final TimelinePresenter presenter;
    final TimeLineItems items;
    final String startDate;
    final String endDate;

    TimelineOnSubscribe(TimelinePresenter presenter, TimeLineItems items, String startDate, String endDate) {
        this.presenter = presenter;
        this.items = items;
        this.startDate = startDate;
        this.endDate = endDate;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super TimeLineItems> subscriber) {
        fetchTimeline(subscriber);
    }

    public void fetchTimeline(Subscriber<? super TimeLineItems> subscriber) {
        try {
            // The existing items object is passed in along with the dates, and whatever
            // AlbumRepository returns is what gets emitted.
            TimeLineItems timeLineItems = AlbumRepository.getTimeLine(items, startDate, endDate, presenter.view.getOwner());
            subscriber.onNext(timeLineItems);
        } catch (ResourceException e) {
            // Only ResourceException is caught here; it is printed and sent to onError before
            // onCompleted.
            e.printStackTrace();
            subscriber.onError(e);
        }
        subscriber.onCompleted();
    }
}
