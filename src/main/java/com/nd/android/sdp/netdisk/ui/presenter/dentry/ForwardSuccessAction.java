/*
 * Success action that shows the forward-success message on the navigator's inner view for each
 * dentry it receives.
 */
package com.nd.android.sdp.netdisk.ui.presenter.dentry;

import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ForwardSuccessAction implements Action1<NetDiskDentry> {
    final DentryNavigatorImpl view;

    ForwardSuccessAction(DentryNavigatorImpl pView) {
        view = pView;
        // Never runs; only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(NetDiskDentry pNetDiskDentry) {
        showForwardSuccess(pNetDiskDentry);
    }

    /**
     * The dentry argument is not read, so every emission gives the same message and N emitted
     * dentries show it N times.
     */
    public void showForwardSuccess(NetDiskDentry pNetDiskDentry) {
        view.view.showMessage(R.string.netdisk_forward_success);
    }
}
