/*
 * Error handler for load-more streams. call passes the throwable to onError, which hands it to the
 * presenter's view through onSearchError without logging it.
 */
package com.nd.module_im.search_v2.presenter;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ErrorAction implements Action1<Throwable> {
    final SearchPresenter presenter;

    /*package*/ ErrorAction(SearchPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onError(Throwable e) {
        presenter.view.onSearchError(e);
    }

    @Override
    public void call(Throwable e) {
        onError(e);
    }

}
