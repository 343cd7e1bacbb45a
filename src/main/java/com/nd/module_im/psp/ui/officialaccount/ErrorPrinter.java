/*
 * Error callback for the follow-info stream in PspDetailPresenter.fetchFollowInfo. It only prints
 * the throwable's stack trace, so the view is never told about the failure.
 */
package com.nd.module_im.psp.ui.officialaccount;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ErrorPrinter implements Action1 {
    final PspDetailPresenter presenter;

    ErrorPrinter(PspDetailPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
		printError((Throwable) o);
	}

    public void printError(Throwable o) {
        if (o != null) {
            o.printStackTrace();
        }
    }
}
