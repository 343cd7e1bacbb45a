/*
 * Runs one provider's search for a fixed condition and attaches statistics hooks to the provider's
 * observable. One hook reports the start when the observable is subscribed, and the other reports
 * completion when it finishes normally.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

class ProviderSearchFunc<T> implements Func1<ISearchProvider<T>, Observable<List<T>>> {
    final SectionSearchPresenter parent;
    final ISearchCondition condition;

    ProviderSearchFunc(SectionSearchPresenter parent, ISearchCondition condition) {
        this.parent = parent;
        this.condition = condition;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<List<T>> call(ISearchProvider<T> provider) {
        // The hooks sit on each provider's own stream, so every provider reports separately, and
        // only once concatenation actually subscribes to it.
        return provider.getSearchObservable(condition)
                .doOnSubscribe(new ProviderSubscribeAction(this, provider))
                .doOnCompleted(new ProviderCompletedAction(this, provider));
    }
}
