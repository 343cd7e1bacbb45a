/*
 * Success callback for sortDentries: hands the sorted list to the view, then signals completion.
 * It runs on the main thread because sortDentries observes there.
 */
package com.nd.android.sdp.netdisk.ui.presenter.dentry;

import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;

import java.util.List;

import rx.functions.Action1;

class RefreshDentriesAction implements Action1<List<NetDiskDentry>> {
    final FileListPresenterImpl presenter;

    RefreshDentriesAction(FileListPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(List<NetDiskDentry> netDiskDentries) {
        // The refresh comes before getDataComplete, so the view already holds the new order when
        // told the step is done.
        presenter.view.refreshDiskDentries(netDiskDentries);
        presenter.view.getDataComplete();
    }
}
