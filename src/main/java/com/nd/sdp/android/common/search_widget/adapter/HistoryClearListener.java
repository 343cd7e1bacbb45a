/*
 * Click listener for the clear-history footer; it forwards the tap to the owning
 * SearchHistoryAdapter's listener and does nothing while none is set.
 */
package com.nd.sdp.android.common.search_widget.adapter;

import android.view.View;

/**
 * Reports a tap on the clear-history footer.
 */
class HistoryClearListener implements View.OnClickListener {
    final SearchHistoryAdapter owner;

    {if(Boolean.FALSE) System.out.println(com.nd.sdp.imapp.fix.Hack.class);}

    HistoryClearListener(SearchHistoryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onClearHistory();
        }
    }
}
