/*
 * Error handler for a SearchMorePresenter search stream: it prints the stack trace and switches
 * the list footer to the loading footer. The view is not told about the error in any other way.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class SearchErrorAction3 implements Action1<Throwable> {
    final SearchMorePresenter presenter;

    SearchErrorAction3(SearchMorePresenter p) {
        this.presenter = p;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void handleError(Throwable e) {
        e.printStackTrace();
        this.presenter.view.showLoadingFooter();
    }

    @Override
    public void call(Throwable e) {
        handleError(e);
    }
}
