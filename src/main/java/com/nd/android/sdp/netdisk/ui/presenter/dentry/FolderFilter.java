/*
 * Maps a (dentry, children) pair to a new pair that has the same first element. The new pair keeps
 * only the children whose type is 0, and leaves out the navigator's pendingDentry when one is set.
 */
package com.nd.android.sdp.netdisk.ui.presenter.dentry;

import android.util.Pair;

import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

class FolderFilter implements Func1 {
    final DentryNavigatorImpl view;

    FolderFilter(DentryNavigatorImpl pView) {
        view = pView;
        // Never runs; only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Pair<NetDiskDentry, List<NetDiskDentry>> filterFolders(Pair<NetDiskDentry, List<NetDiskDentry>> pair) {
        ArrayList folders = new ArrayList();

        for (NetDiskDentry dentry : pair.second) {
            if (dentry.getType() == 0) {
                // Matches on dentry id with equals, not on object identity. For example, children
                // A(type 0), B(type 1) and C(type 0) with pending C yield [A].
                if (view.pendingDentry != null) {
                    if (!dentry.getDentryId().equals(view.pendingDentry.getDentryId())) {
                        folders.add(dentry);
                    }
                } else {
                    folders.add(dentry);
                }
            }
        }

        return new Pair(pair.first, folders);
    }

    @Override
    public Object call(Object pO) {
        // Raw Func1: the input is cast to Pair, so any other input type throws ClassCastException.
        return filterFolders((Pair) pO);
    }
}
