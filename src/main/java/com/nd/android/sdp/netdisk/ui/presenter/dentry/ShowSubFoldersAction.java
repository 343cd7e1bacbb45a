/*
 * Action that passes the child list, the second element of a (dentry, children) pair, to the
 * navigator's inner view through showChildren. pair.first is not used.
 */
package com.nd.android.sdp.netdisk.ui.presenter.dentry;

import android.util.Pair;

import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Action1;

class ShowSubFoldersAction implements Action1<Pair<NetDiskDentry, List<NetDiskDentry>>> {
    final DentryNavigatorImpl view;

    ShowSubFoldersAction(DentryNavigatorImpl pView) {
        view = pView;
        // Never runs; only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Pair<NetDiskDentry, List<NetDiskDentry>> pair) {
        showSubFolders(pair);
    }

    /**
     * The list is shown as it arrives. When this follows FolderFilter, it holds only type-0
     * children without the pending dentry.
     */
    public void showSubFolders(Pair<NetDiskDentry, List<NetDiskDentry>> pair) {
        view.view.showChildren(pair.second);
    }
}
