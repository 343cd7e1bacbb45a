/*
 * Resets the screen each time a keyword or event passes through, before the debounced search
 * begins. It turns load-more off, removes all sections and hides the empty view.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ResultLoadingAction implements Action1<String> {
    final SectionSearchPresenter parent;

    ResultLoadingAction(SectionSearchPresenter parent) {
        this.parent = parent;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(String s) {
        onSearchDone(s);
    }

    public void onSearchDone(String s) {
        // In showLoading this step sits after observeOn(mainThread), so these view calls run on
        // the main thread.
        parent.view.setLoadMoreEnabled(false);
        parent.view.getSectionAdapter().removeAllSections();
        parent.view.hideEmpty();
    }
}
