/*
 * Tags a provider's result list with the provider itself. After several providers' streams are
 * concatenated, downstream code can then tell which section each list belongs to.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.util.Pair;

import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Func1;

class ProviderPairFunc<T> implements Func1<List<T>, Pair<ISearchProvider<T>, List<T>>> {
    final SectionSearchPresenter parent;
    final ISearchProvider<T> provider;

    ProviderPairFunc(SectionSearchPresenter parent, ISearchProvider<T> provider) {
        this.parent = parent;
        this.provider = provider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Pair<ISearchProvider<T>, List<T>> call(List<T> ts) {
        // The list is passed on as the same reference, not copied.
        return Pair.create(provider, ts);
    }
}
