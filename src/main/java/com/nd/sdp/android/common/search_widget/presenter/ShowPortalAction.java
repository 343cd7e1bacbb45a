/*
 * Shows each emitted SearchPortal on the presenter's portal view; an earlier filter such as
 * NonNullPortalFilter is what keeps null portals from reaching it.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ShowPortalAction implements Action1<SearchPortal> {
    final SearchPresenter view;

    ShowPortalAction(SearchPresenter p) {
        this.view = p;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(SearchPortal searchPortal) {
        this.view.view.showPortal(searchPortal);
    }
}
