/*
 * Runs the local search when subscribed. It creates a fresh search source and searches with the
 * application context, the key and true as the third argument. It then emits that one result,
 * which may be null, and completes.
 */
package com.nd.module_im.search_v2.sources;

import com.nd.module_im.IMGlobalVariable;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class LocalSearchOnSubscribe implements Observable.OnSubscribe<Object> {
    final BaseSearchProvider provider;
    final String key;

    LocalSearchOnSubscribe(BaseSearchProvider provider, String key) {
        this.provider = provider;
        this.key = key;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Object> subscriber) {
        subscriber.onNext(provider.createPresenter().search(IMGlobalVariable.getContext(), key, true));
        subscriber.onCompleted();
    }
}
