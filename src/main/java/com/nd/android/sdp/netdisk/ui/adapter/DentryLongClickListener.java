/*
 * Forwards a long press on a list row to the shared item callback, together with the view holder
 * captured at construction.
 */
package com.nd.android.sdp.netdisk.ui.adapter;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class DentryLongClickListener implements View.OnLongClickListener {

    final IFileAdapter.DentryViewHolder holder;
    final IFileAdapter.DentryClickListener callback;

    DentryLongClickListener(IFileAdapter.DentryViewHolder holder, IFileAdapter.DentryClickListener callback) {
        this.holder = holder;
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public boolean onLongClick(View v) {
        // The callback's boolean is returned unchanged; true tells Android the long press was
        // consumed.
        return callback.onItemLongClick(v, holder);
    }
}
