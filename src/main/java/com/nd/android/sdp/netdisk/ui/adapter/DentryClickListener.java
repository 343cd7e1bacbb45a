/*
 * Forwards a click on a list row to the shared item callback, passing the view holder captured at
 * construction so the callback knows which row was clicked.
 */
package com.nd.android.sdp.netdisk.ui.adapter;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class DentryClickListener implements View.OnClickListener {

    final IFileAdapter.DentryViewHolder holder;
    final IFileAdapter.DentryClickListener callback;

    DentryClickListener(IFileAdapter.DentryViewHolder holder, IFileAdapter.DentryClickListener callback) {
        this.holder = holder;
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        callback.onItemClick(v, holder);
    }
}
