/*
 * Reacts to a boolean reload signal in a SearchPresenter stream: on true it shows the loading
 * state and clears the portal list, and on false it does nothing.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ReloadAction implements Action1<Boolean> {
    final SearchPresenter view;

    ReloadAction(SearchPresenter p) {
        this.view = p;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Boolean aBoolean) {
        if (aBoolean) {
            this.view.view.showLoading();
            this.view.view.clearList();
        }
    }
}
