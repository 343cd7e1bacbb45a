/*
 * Error handler that reports the throwable on the navigator's inner view and then turns its
 * loading state off.
 */
package com.nd.android.sdp.netdisk.ui.presenter.dentry;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ErrorHandler2 implements Action1<Throwable> {
    final DentryNavigatorImpl view;

    ErrorHandler2(DentryNavigatorImpl pView) {
        view = pView;
        // Never runs; only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable pThrowable) {
        showError(pThrowable);
    }

    /**
     * HideLoadingAction makes the same setLoading(false) call without showing an error.
     */
    public void showError(Throwable pThrowable) {
        view.view.showError(pThrowable);
        view.view.setLoading(false);
    }
}
