/*
 * Error callback for sortDentries: prints the stack trace when there is one, then tells the view
 * the data step is complete.
 */
package com.nd.android.sdp.netdisk.ui.presenter.dentry;

import rx.functions.Action1;

class LoadErrorAction implements Action1<Throwable> {
    final FileListPresenterImpl presenter;

    LoadErrorAction(FileListPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Throwable throwable) {
        if (throwable != null) {
            throwable.printStackTrace();
        }

        // Called even for a null throwable, so the view always receives getDataComplete after a
        // failed sort.
        presenter.view.getDataComplete();
    }
}
