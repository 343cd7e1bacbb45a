/*
 * Error callback for the keyword pipeline built in showLoading. It only prints the stack trace,
 * and because it is the subscriber's error callback, the keyword pipeline has already ended when
 * it runs.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class KeywordErrorAction implements Action1<Throwable> {
    final SectionSearchPresenter parent;

    KeywordErrorAction(SectionSearchPresenter parent) {
        this.parent = parent;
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
