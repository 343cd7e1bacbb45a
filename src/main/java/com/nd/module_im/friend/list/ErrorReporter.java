/*
 * Error handler for the debounced refresh stream that posts the throwable to the crash report
 * manager.
 */
package com.nd.module_im.friend.list;

import com.nd.module_im.common.utils.CrashReportManager;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ErrorReporter implements Action1<Throwable> {

    final BaseFriendGroupLoader loader;

    ErrorReporter(BaseFriendGroupLoader loader) {
        this.loader = loader;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        CrashReportManager.postException(throwable);
    }
}
