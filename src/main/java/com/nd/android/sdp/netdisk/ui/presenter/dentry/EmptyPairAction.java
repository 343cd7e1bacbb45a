/*
 * Action1 over a (dentry, children) pair. Its call forwards to ignoreResult, whose body is empty,
 * so each pair is consumed without side effects.
 */
package com.nd.android.sdp.netdisk.ui.presenter.dentry;

import android.util.Pair;

import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Action1;

class EmptyPairAction implements Action1<Pair<NetDiskDentry, List<NetDiskDentry>>> {
    final DentryNavigatorImpl view;

    EmptyPairAction(DentryNavigatorImpl pView) {
        view = pView;
        // Never runs; only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Pair<NetDiskDentry, List<NetDiskDentry>> pair) {
        ignoreResult(pair);
    }

    /**
     * Neither pair.first nor pair.second is read, so even a null pair passes without error.
     */
    public void ignoreResult(Pair<NetDiskDentry, List<NetDiskDentry>> pair) {
    }
}
