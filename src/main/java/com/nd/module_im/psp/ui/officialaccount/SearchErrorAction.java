/*
 * Error handler of the debounced search-request pipeline; it only reports the throwable through
 * CrashReportManager. Errors from an individual search load go to SearchResultSubscriber instead.
 */
package com.nd.module_im.psp.ui.officialaccount;

import com.nd.module_im.common.utils.CrashReportManager;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class SearchErrorAction implements Action1<Throwable> {

    final PspSearchPresenter presenter;

    SearchErrorAction(PspSearchPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        CrashReportManager.postException(throwable);
    }
}
