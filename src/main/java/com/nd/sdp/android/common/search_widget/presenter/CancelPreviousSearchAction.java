/*
 * An RxJava side-effect action that, for every keyword or event string that reaches it,
 * unsubscribes the presenter's current search, so a newer keyword replaces the one still running.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class CancelPreviousSearchAction implements Action1<String> {
    final SearchMorePresenter presenter;

    CancelPreviousSearchAction(SearchMorePresenter p) {
        this.presenter = p;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(String keyword) {
        // The keyword value is ignored; only the arrival of an emission matters.
        this.presenter.cancelSearch();
    }
}
