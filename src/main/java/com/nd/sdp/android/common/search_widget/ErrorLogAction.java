/*
 * Rx error callback for SearchActivity streams: call hands each Throwable to printError, which
 * writes its stack trace to standard error and does nothing else.
 */
package com.nd.sdp.android.common.search_widget;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ErrorLogAction implements Action1<Throwable> {

    final SearchActivity activity;

    ErrorLogAction(SearchActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        printError(throwable);
    }

    public void printError(Throwable throwable) {
        throwable.printStackTrace();
    }
}
