/*
 * Item handler for the main search stream. Each item that passed the non-empty and unseen filters
 * is added to the view through onResultAdded on the main thread.
 */
package com.nd.module_im.search_v2.presenter;

import com.nd.module_im.search_v2.item.SearchResultItem2;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class SearchItemAction implements Action1<SearchResultItem2> {
    final SearchPresenter presenter;

    /*package*/ SearchItemAction(SearchPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onItem(SearchResultItem2 item) {
        presenter.view.onResultAdded(item);
    }

    @Override
    public void call(SearchResultItem2 item) {
        onItem(item);
    }

}
