/*
 * Handles a click on an AlbumSelectAdapter row by passing the holder's item view and the bound
 * position to the adapter's listener.onItemClick.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class AlbumSelectItemClickListener implements View.OnClickListener {
    final AlbumSelectAdapter adapter;
    final RecyclerView.ViewHolder holder;
    final int position;

    AlbumSelectItemClickListener(AlbumSelectAdapter adapter, RecyclerView.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        // Unlike the footer handler, this uses the shared listener without a null check, so it
        // must be set before rows are tapped.
        adapter.listener.onItemClick(holder.itemView, position);
    }
}
