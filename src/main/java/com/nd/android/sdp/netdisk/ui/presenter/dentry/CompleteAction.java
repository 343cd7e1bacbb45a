/*
 * Action0 that, when run, dismisses the dialog of the navigator's inner view and then calls
 * release on it, in that order.
 */
package com.nd.android.sdp.netdisk.ui.presenter.dentry;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

class CompleteAction implements Action0 {
    final DentryNavigatorImpl view;

    CompleteAction(DentryNavigatorImpl pView) {
        view = pView;
        // Never runs; only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call() {
        view.view.dismissDialog();
        view.view.release();
    }
}
