/*
 * Forwards history-row events from SearchHistoryAdapter to DefaultFragment: taps go to the host
 * callback when one is attached, and a clear-history request passes the activity to the presenter.
 */
package com.nd.sdp.android.common.search_widget.fragment;

import com.nd.sdp.android.common.search_widget.adapter.SearchHistoryAdapter;
import com.nd.sdp.android.common.search_widget.sdk.model.HistoryItem;
import com.nd.sdp.imapp.fix.Hack;

class DefaultFragmentHistoryListener implements SearchHistoryAdapter.HistoryListener {

    final DefaultFragment fragment;

    DefaultFragmentHistoryListener(DefaultFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClearHistory() {
        // Assumes presenter already exists, which holds only after onActivityCreated.
        fragment.presenter.attachContext(fragment.getActivity());
    }

    @Override
    public void onHistoryClick(HistoryItem item) {
        if (fragment.callback != null) {
            fragment.callback.onHistorySelected(item);
        }
    }
}
