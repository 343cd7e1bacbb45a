/*
 * Error callback that only prints the throwable's stack trace; the SearchPresenter it holds is
 * never read.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ViewErrorAction implements Action1<Throwable> {
    final SearchPresenter view;

    ViewErrorAction(SearchPresenter view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable e) {
        printError(e);
    }

    public void printError(Throwable cause) {
        cause.printStackTrace();
    }
}
