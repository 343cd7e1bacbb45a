/*
 * Maps each search condition to the combined result stream for the provider list this object was
 * built with. It does this by passing that list and the condition to the presenter's search
 * method. The list field is raw, so its element type is not checked here.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.util.Pair;

import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

class ConditionSearchFunc<T> implements Func1<ISearchCondition, Observable<Pair<ISearchProvider<T>, List<T>>>> {
    final SectionSearchPresenter parent;
    final List providers;

    ConditionSearchFunc(SectionSearchPresenter parent, List providers) {
        this.parent = parent;
        this.providers = providers;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<Pair<ISearchProvider<T>, List<T>>> call(ISearchCondition cond) {
        // The returned stream emits one provider/results pair per provider, in list order.
        return parent.search(providers, cond);
    }
}
