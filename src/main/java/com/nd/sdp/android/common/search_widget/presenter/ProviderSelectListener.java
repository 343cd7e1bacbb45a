/*
 * Forwards a SearchNetAdapter provider click, with its provider ids, to the view's result adapter
 * to show those results; it is skipped when the view has no result adapter.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.view.View;

import com.nd.sdp.android.common.search_widget.adapter.SearchNetAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

class ProviderSelectListener implements SearchNetAdapter.NetListener {
    final SearchMorePresenter presenter;

    ProviderSelectListener(SearchMorePresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onProvidersClick(View view, List<String> providerIds) {
        if (presenter.view.getResultAdapter() != null) {
            presenter.view.getResultAdapter().showSearchResults(providerIds);
        }
    }
}
