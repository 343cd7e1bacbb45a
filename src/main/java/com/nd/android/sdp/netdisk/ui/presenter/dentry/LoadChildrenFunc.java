/*
 * Func1 that turns one dentry into the navigator's loadPair observable for that dentry. Used with
 * flatMap, each upstream dentry is replaced by a stream of (dentry, children) pairs. The call
 * method and observeChildren return the same observable.
 */
package com.nd.android.sdp.netdisk.ui.presenter.dentry;

import android.util.Pair;

import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

class LoadChildrenFunc implements Func1<NetDiskDentry, Observable<Pair<NetDiskDentry, List<NetDiskDentry>>>> {
    final DentryNavigatorImpl view;

    LoadChildrenFunc(DentryNavigatorImpl pView) {
        view = pView;
        // Never runs; only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Observable<Pair<NetDiskDentry, List<NetDiskDentry>>> observeChildren(NetDiskDentry dentry) {
        return view.loadPair(dentry);
    }

    @Override
    public Observable<Pair<NetDiskDentry, List<NetDiskDentry>>> call(NetDiskDentry pDentry) {
        return this.observeChildren(pDentry);
    }
}
