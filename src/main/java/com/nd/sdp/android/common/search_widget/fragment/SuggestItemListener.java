/*
 * Passes a tapped recommendation from RecommendAdapter to DefaultFragment's host callback,
 * ignoring taps that arrive after onDetach has cleared that callback.
 */
package com.nd.sdp.android.common.search_widget.fragment;

import com.nd.sdp.android.common.search_widget.adapter.RecommendAdapter;
import com.nd.sdp.android.common.search_widget.sdk.model.SuggestItem;
import com.nd.sdp.imapp.fix.Hack;

class SuggestItemListener implements RecommendAdapter.SuggestListener {
    final DefaultFragment fragment;

    SuggestItemListener(DefaultFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSuggestClick(SuggestItem item) {
        if (fragment.callback != null) {
            fragment.callback.onSuggestSelected(item);
        }
    }
}
