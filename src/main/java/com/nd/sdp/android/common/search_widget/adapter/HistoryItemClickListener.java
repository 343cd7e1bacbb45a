/*
 * Click listener tied to one history row; on a click it passes the owner's item at that position
 * to the owner's listener, if there is one.
 */
package com.nd.sdp.android.common.search_widget.adapter;

import android.view.View;

/**
 * Reports a tap on the history row at position.
 */
class HistoryItemClickListener implements View.OnClickListener {
    final SearchHistoryAdapter owner;
    /**
     * Fixed when the listener is made, while the item is read at click time, so the list must
     * still hold this index.
     */
    final int position;

    {if(Boolean.FALSE) System.out.println(com.nd.sdp.imapp.fix.Hack.class);}

    HistoryItemClickListener(SearchHistoryAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onHistoryClick(owner.items.get(position));
        }
    }
}
