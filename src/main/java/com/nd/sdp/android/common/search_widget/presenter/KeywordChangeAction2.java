/*
 * Cancels the running section search each time a keyword or load-more event passes through. The
 * keyword itself is ignored, so every emission ends the previous search before the debounced one
 * starts.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class KeywordChangeAction2 implements Action1<String> {
    final SectionSearchPresenter parent;

    KeywordChangeAction2(SectionSearchPresenter parent) {
        this.parent = parent;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(String keyword) {
        cancelPendingSearch(keyword);
    }

    public void cancelPendingSearch(String keyword) {
        parent.unsubscribeSearch();
    }
}
