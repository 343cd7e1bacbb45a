/*
 * Emits one search result for an empty query and then completes, so subscribing loads the contact
 * list before any text has been typed.
 */
package com.nd.module_im.search_v2.activity;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class ContactListOnSubscribe implements Observable.OnSubscribe<Object> {
    final SelectContactActivity activity;

    ContactListOnSubscribe(SelectContactActivity selectContactActivity) {
        this.activity = selectContactActivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Object> subscriber) {
        // onNext is called synchronously, so the search runs on whichever thread subscribes to
        // this source.
        subscriber.onNext(activity.searchType.search(activity, "", false));
        subscriber.onCompleted();
    }
}
