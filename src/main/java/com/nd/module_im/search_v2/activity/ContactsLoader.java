/*
 * Runs a contact search with an empty keyword and emits its result, once, to an RxJava subscriber.
 * `call` casts the raw argument to a Subscriber, then `emitContacts` pushes a single value and
 * completes.
 */
package com.nd.module_im.search_v2.activity;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class ContactsLoader implements Observable.OnSubscribe{

    final MultiSelectContactActivity activity;

    ContactsLoader(MultiSelectContactActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Calls `searchType.search` synchronously on whatever thread subscribes. It emits that one
     * result, then `onCompleted`, so downstream never sees more than one `onNext`.
     */
    public void emitContacts(Subscriber<? super Object> subscriber) {
        subscriber.onNext(activity.searchType.search(activity, "", false));
        subscriber.onCompleted();
    }

    @Override
    public void call(Object o) {
        // The raw cast assumes the Observable only ever hands this a Subscriber.
        emitContacts((Subscriber<? super Object>) o);
    }
}
