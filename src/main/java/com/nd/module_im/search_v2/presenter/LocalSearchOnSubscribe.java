/*
 * Observable source for the local search. On each subscription it runs the presenter's search
 * provider with the view's context and the stored query, emits that one result and completes.
 */
package com.nd.module_im.search_v2.presenter;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class LocalSearchOnSubscribe implements Observable.OnSubscribe<Object> {
    final String query;
    final SearchPresenter presenter;

    /*package*/ LocalSearchOnSubscribe(SearchPresenter presenter, String query) {
        this.presenter = presenter;
        this.query = query;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * This runs on the thread that subscribes, which is io in SearchPresenter. The result is an
     * untyped Object that ResultCaster turns into a list downstream.
     */
    public void emitLocal(Subscriber<? super Object> s) {
        s.onNext(presenter.searchProvider.search(presenter.view.getContext(), query, true));
        s.onCompleted();
    }

    @Override
    public void call(Subscriber<? super Object> s) {
        emitLocal(s);
    }

}
