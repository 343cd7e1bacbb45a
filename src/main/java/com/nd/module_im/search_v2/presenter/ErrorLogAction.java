/*
 * Error handler for the main search stream. It prints the throwable's stack trace, then hands it
 * to the presenter's view through onSearchError.
 */
package com.nd.module_im.search_v2.presenter;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ErrorLogAction implements Action1<Throwable> {
    final SearchPresenter presenter;

    /*package*/ ErrorLogAction(SearchPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onError(Throwable error) {
        error.printStackTrace();
        presenter.view.onSearchError(error);
    }

    @Override
    public void call(Throwable error) {
        onError(error);
    }

}
