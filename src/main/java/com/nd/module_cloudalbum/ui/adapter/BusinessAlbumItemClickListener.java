/*
 * Handles a click on a BusinessAlbumDisplayAdapter row by forwarding the holder's item view and
 * the position captured at construction to the adapter's listener.onItemClick.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class BusinessAlbumItemClickListener implements View.OnClickListener {
    final BusinessAlbumDisplayAdapter adapter;
    final RecyclerView.ViewHolder holder;
    final int position;

    BusinessAlbumItemClickListener(BusinessAlbumDisplayAdapter adapter, RecyclerView.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        // The listener is read at click time without a null check, so it must be set on the
        // adapter before any row is clicked.
        adapter.listener.onItemClick(holder.itemView, position);
    }
}
