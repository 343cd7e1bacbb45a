/*
 * Maps one non-blank query to the result sections built by SearchFragment2.buildSearchObservable
 * and delivers them on the Android main thread. If that stream completes without any section, the
 * EmptyStateOnSubscribe stream takes over and shows the empty view.
 */
package com.nd.module_im.search_v2.fragment;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

class FallbackTransformer implements Func1 {
    final QueryTransformer parent;

    FallbackTransformer(QueryTransformer parent) {
        this.parent = parent;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Observable<SearchFragment2.SearchSection> search(String query) {
        return parent.fragment.buildSearchObservable(query).observeOn(AndroidSchedulers.mainThread()).switchIfEmpty(Observable.create(new EmptyStateOnSubscribe(this)));
    }

    public Observable call(Object queryObject) {
        return search((String) queryObject);
    }
}
