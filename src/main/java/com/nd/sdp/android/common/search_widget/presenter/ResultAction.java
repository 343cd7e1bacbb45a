/*
 * Unpacks each provider/results pair from the section search stream and hands both to the
 * presenter's onSearchResult, which creates or updates that provider's section.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.util.Pair;

import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Action1;

class ResultAction<T> implements Action1<Pair<ISearchProvider<T>, List<T>>> {
    final SectionSearchPresenter parent;

    ResultAction(SectionSearchPresenter parent) {
        this.parent = parent;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Pair<ISearchProvider<T>, List<T>> pair) {
        onPairResult(pair);
    }

    public void onPairResult(Pair<ISearchProvider<T>, List<T>> pair) {
        // The raw-type casts only drop the generic parameter; the same objects are passed on.
        ISearchProvider provider = (ISearchProvider) pair.first;
        List results = (List) pair.second;
        parent.onSearchResult(provider, results);
    }
}
