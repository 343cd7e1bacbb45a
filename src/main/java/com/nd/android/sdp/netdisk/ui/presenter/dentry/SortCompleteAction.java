/*
 * Completion callback for sortDentries: sets the final loading status from the size of the list
 * that was sorted and commits the chosen order to the presenter.
 */
package com.nd.android.sdp.netdisk.ui.presenter.dentry;

import com.nd.android.sdp.netdisk.ui.enunn.SortOrder;

import java.util.List;

import rx.functions.Action0;

class SortCompleteAction implements Action0 {

    final FileListPresenterImpl presenter;

    final List dentries;
    final SortOrder strategy;

    SortCompleteAction(FileListPresenterImpl presenter, List dentries, SortOrder strategy) {
        this.presenter = presenter;
        this.dentries = dentries;
        this.strategy = strategy;
    }

    @Override
    public void call() {
        // An empty list gives status 3; a non-empty list gives 5, and so does a null list, because
        // the null check fails first.
        if (dentries != null && dentries.size() < 1) {
            presenter.view.setLoadingStatus(3);
        } else {
            presenter.view.setLoadingStatus(5);
        }
        // Stored only on completion, so SortMapFunc uses the new order for later loads, and a
        // failed sort keeps the old one.
        presenter.sortStrategy = strategy;
    }
}
