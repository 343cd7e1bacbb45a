/*
 * Receives each debounced SearchRequest and starts its load through doSearch. It adds the returned
 * subscription to the presenter's composite so destroy cancels it.
 */
package com.nd.module_im.psp.ui.officialaccount;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class SearchRequestAction implements Action1<PspSearchPresenter.SearchRequest> {

    final PspSearchPresenter presenter;

    SearchRequestAction(PspSearchPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(PspSearchPresenter.SearchRequest searchRequest) {
        presenter.subscriptions.add(presenter.doSearch(searchRequest));
    }
}
