/*
 * Loads timeline items between a start and an end date for the album owner of TimelinePresenter2's
 * view, passing the current items to the repository, and emits the result once. A
 * ResourceException is printed and sent to onError. TimelinePresenter2.loadTimeline creates it,
 * and TimelineSubscriber2 receives its output.
 */
package com.nd.module_cloudalbum.ui.presenter;

import com.nd.module_cloudalbum.sdk.bean.TimeLineItems;
import com.nd.module_cloudalbum.sdk.config.AlbumRepository;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;

class TimelineOnSubscribe2 implements Observable.OnSubscribe<TimeLineItems> {
    final TimelinePresenter2 presenter;
    final TimeLineItems items;
    final String startDate;
    final String endDate;

    TimelineOnSubscribe2(TimelinePresenter2 presenter, TimeLineItems items, String startDate, String endDate) {
        this.presenter = presenter;
        this.items = items;
        this.startDate = startDate;
        this.endDate = endDate;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super TimeLineItems> subscriber) {
        try {
            // The owner is read from the view on the io thread at subscription time, not when the
            // presenter built this object.
            TimeLineItems data = AlbumRepository.getTimeLine(items, startDate, endDate, presenter.view.getAlbumOwner());
            subscriber.onNext(data);
        } catch (ResourceException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
        subscriber.onCompleted();
    }
}
