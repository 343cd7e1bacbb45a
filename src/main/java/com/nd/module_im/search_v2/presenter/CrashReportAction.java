/*
 * Error handler for the query stream. call delegates to onCrash, which prints the throwable's
 * stack trace and then posts it to CrashReportManager.
 */
package com.nd.module_im.search_v2.presenter;

import com.nd.module_im.common.utils.CrashReportManager;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class CrashReportAction implements Action1<Throwable> {
    final SearchPresenter presenter;

    /*package*/ CrashReportAction(SearchPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Printing comes before posting, so the trace reaches the log even if posting throws.
     */
    public void onCrash(Throwable e) {
        e.printStackTrace();
        CrashReportManager.postException(e);
    }

    @Override
    public void call(Throwable e) {
        onCrash(e);
    }

}
