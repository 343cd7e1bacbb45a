/*
 * Filter predicate that drops null SearchPortal values from a SearchPresenter stream, so steps
 * such as SearchPortalFunc and ShowPortalAction can call methods on the portal.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class NonNullPortalFilter implements Func1<SearchPortal, Boolean> {
    final SearchPresenter view;

    NonNullPortalFilter(SearchPresenter p) {
        this.view = p;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(SearchPortal searchPortal) {
        return searchPortal != null;
    }
}
