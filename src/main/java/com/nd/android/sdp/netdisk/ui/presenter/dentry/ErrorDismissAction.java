/*
 * Error handler that shows the throwable on the navigator's inner view and then dismisses its
 * dialog.
 */
package com.nd.android.sdp.netdisk.ui.presenter.dentry;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ErrorDismissAction implements Action1<Throwable> {
    final DentryNavigatorImpl view;

    ErrorDismissAction(DentryNavigatorImpl pView) {
        view = pView;
        // Never runs; only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable pThrowable) {
        showErrorAndDismiss(pThrowable);
    }

    /**
     * Unlike ErrorHandler2, it ends with dismissDialog rather than setLoading(false).
     */
    public void showErrorAndDismiss(Throwable pThrowable) {
        view.view.showError(pThrowable);
        view.view.dismissDialog();
    }
}
