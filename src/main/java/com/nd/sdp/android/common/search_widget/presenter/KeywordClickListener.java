/*
 * Handles a click on a section footer by asking the view's result adapter to search the footer's
 * keyword in LOCAL mode; nothing happens when the view has no result adapter.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.view.View;

import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.adapter.ProviderSectionAdapter;
import com.nd.sdp.imapp.fix.Hack;

class KeywordClickListener implements ProviderSectionAdapter.SectionFooterListener {
    final SearchMorePresenter presenter;

    KeywordClickListener(SearchMorePresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onFooterClick(View view, String keyword) {
        if (presenter.view.getResultAdapter() != null) {
            presenter.view.getResultAdapter().search(keyword, SearchMode.LOCAL);
        }
    }
}
