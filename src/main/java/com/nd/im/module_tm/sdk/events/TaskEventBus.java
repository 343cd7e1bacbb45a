/*
 * A single process-wide PublishSubject relays ChangeEvents: publish pushes an event to every
 * current subscriber of observe, and an event published before a subscription is not replayed to
 * it.
 */
package com.nd.im.module_tm.sdk.events;

import com.nd.im.module_tm.sdk.model.ChangeEvent;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.subjects.PublishSubject;

public enum  TaskEventBus {

    INSTANCE;

    private PublishSubject<ChangeEvent> events = PublishSubject.create();

    TaskEventBus() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Observable<ChangeEvent> observe() {
        return events;
    }

    public void publish(ChangeEvent changeEvent) {
        events.onNext(changeEvent);
    }
}
