/*
 * Turns the activity's search view into an Observable of query strings by installing a
 * QueryTextEmitter for each subscriber.
 */
package com.nd.module_im.search_v2.activity;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class QueryTextOnSubscribe implements Observable.OnSubscribe<String> {
    final SearchTypesActivity activity;

    QueryTextOnSubscribe(SearchTypesActivity searchTypesActivity) {
        activity = searchTypesActivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super String> subscriber) {

        // The search view holds one listener, so a later subscriber replaces an earlier one;
        // nothing here calls onCompleted, so the stream never ends.
        activity.searchView.setOnQueryTextListener(new QueryTextEmitter(this, subscriber
        ));


    }
}
