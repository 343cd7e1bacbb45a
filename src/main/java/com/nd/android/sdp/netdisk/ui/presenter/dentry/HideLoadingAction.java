/*
 * Action0 that takes the navigator's inner view out of its loading state each time it runs.
 */
package com.nd.android.sdp.netdisk.ui.presenter.dentry;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

class HideLoadingAction implements Action0 {
    final DentryNavigatorImpl view;

    HideLoadingAction(DentryNavigatorImpl pView) {
        view = pView;
        // Never runs; only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call() {
        view.view.setLoading(false);
    }
}
