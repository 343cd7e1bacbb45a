/*
 * Handles clicks in the network-source section added by addNetSection by passing the chosen source
 * codes to the view's adapter as provider ids.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.view.View;

import com.nd.sdp.android.common.search_widget.adapter.SearchNetAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

class SectionClickListener implements SearchNetAdapter.NetListener {
    final SectionSearchPresenter parent;

    SectionClickListener(SectionSearchPresenter parent) {
        this.parent = parent;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onProvidersClick(View view, List<String> sourceCodes) {
        // Nothing happens if the view currently has no adapter.
        if (parent.view.getAdapter() != null) {
            parent.view.getAdapter().setProviderIds(sourceCodes);
        }
    }
}
