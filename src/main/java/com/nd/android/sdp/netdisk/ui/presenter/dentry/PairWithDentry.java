/*
 * Maps a child list to a Pair holding the dentry fixed at construction and that list. This is the
 * pair shape that FolderFilter and ShowSubFoldersAction consume.
 */
package com.nd.android.sdp.netdisk.ui.presenter.dentry;

import android.util.Pair;

import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Func1;

class PairWithDentry implements Func1<List<NetDiskDentry>, Pair<NetDiskDentry, List<NetDiskDentry>>> {
    final DentryNavigatorImpl view;
    final NetDiskDentry dentry;

    PairWithDentry(DentryNavigatorImpl pView, NetDiskDentry pDentry) {
        view = pView;
        dentry = pDentry;
        // Never runs; only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Pair<NetDiskDentry, List<NetDiskDentry>> pairWithDentry(List<NetDiskDentry> pChildren) {
        // The raw Pair constructor stores the list by reference, so later changes to it show
        // through pair.second.
        return new Pair(dentry, pChildren);
    }

    @Override
    public Pair<NetDiskDentry, List<NetDiskDentry>> call(List<NetDiskDentry> pChildren) {
        return this.pairWithDentry(pChildren);
    }
}
