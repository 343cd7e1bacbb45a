/*
 * Recovers from a failure in a single provider's search by turning it into a normal result for
 * that provider, which keeps the combined search going.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.util.Pair;

import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

class ErrorToEmptyFunc<T> implements Func1<Throwable, Observable<Pair<ISearchProvider<T>, List<T>>>> {
    final SectionSearchPresenter parent;
    final ISearchProvider<T> provider;

    ErrorToEmptyFunc(SectionSearchPresenter parent, ISearchProvider<T> provider) {
        this.parent = parent;
        this.provider = provider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<Pair<ISearchProvider<T>, List<T>>> call(Throwable throwable) {
        throwable.printStackTrace();
        // Emits one pair with a fresh empty list. The concatenated stream then moves on to the
        // next provider instead of ending with an error, and onSearchResult ignores the empty
        // list.
        return Observable.just(Pair.create(provider, (List<T>) new ArrayList<T>()));
    }
}
