/*
 * Error callback for a section search: it prints the stack trace and shows the empty view. Each
 * provider's errors become empty results, so this runs only for failures outside the per-provider
 * streams.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class SearchErrorAction2 implements Action1<Throwable> {
    final SectionSearchPresenter parent;

    SearchErrorAction2(SectionSearchPresenter parent) {
        this.parent = parent;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable e) {
        onSearchError(e);
    }

    public void onSearchError(Throwable e) {
        e.printStackTrace();
        parent.view.showEmpty();
    }
}
