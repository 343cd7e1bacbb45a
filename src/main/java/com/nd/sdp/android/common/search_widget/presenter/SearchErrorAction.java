/*
 * Error callback that only prints the stack trace; it changes no presenter or view state.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class SearchErrorAction implements Action1<Throwable> {
    final SearchMorePresenter presenter;

    SearchErrorAction(SearchMorePresenter owner) {
        this.presenter = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
    }
}
