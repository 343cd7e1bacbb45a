/*
 * Handles a click on a result section's footer by asking the view's adapter to search that keyword
 * in the presenter's current search mode.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.view.View;

import com.nd.sdp.android.common.search_widget.adapter.ProviderSectionAdapter;
import com.nd.sdp.imapp.fix.Hack;

class KeywordClickListener2 implements ProviderSectionAdapter.SectionFooterListener {
    final SectionSearchPresenter parent;

    KeywordClickListener2(SectionSearchPresenter parent) {
        this.parent = parent;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onFooterClick(View v, String keyword) {
        // Nothing happens when the view has no adapter.
        if (parent.view.getAdapter() != null) {
            parent.view.getAdapter().onSearchRequested(keyword, parent.searchMode);
        }
    }
}
