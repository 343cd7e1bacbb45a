/*
 * Turns each sampled query into its stream of result sections for switchMap in
 * observeQueryChanges. The query moves to the main thread so QueryDisplayAction can update the
 * views, blank queries stop at NonBlankFilter, and the search then starts on the IO scheduler
 * through FallbackTransformer.
 */
package com.nd.module_im.search_v2.fragment;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

class QueryTransformer implements Func1 {
    final SearchFragment2 fragment;

    QueryTransformer(SearchFragment2 fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Observable<SearchFragment2.SearchSection> search(String query) {
        return Observable.just(query).observeOn(AndroidSchedulers.mainThread()).doOnNext(new QueryDisplayAction(this)).filter(new NonBlankFilter(this)).observeOn(Schedulers.io()).flatMap(new FallbackTransformer(this));
    }

    public Observable call(Object queryObject) {
        return search((String) queryObject);
    }
}
