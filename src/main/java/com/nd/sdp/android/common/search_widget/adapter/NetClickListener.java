package com.nd.sdp.android.common.search_widget.adapter;

import android.view.View;

/**
 * Reports a tap on the "search the whole net" row with the adapter's providers.
 */
class NetClickListener implements View.OnClickListener {
    final SearchNetAdapter owner;

    {if(Boolean.FALSE) System.out.println(com.nd.sdp.imapp.fix.Hack.class);}

    NetClickListener(SearchNetAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onProvidersClick(v, owner.providers);
        }
    }
}
