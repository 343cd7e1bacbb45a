/*
 * Handles a click on an AlbumDisplayAdapter item by passing the holder's item view and the bound
 * position to the adapter's onItemClickListener.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class AlbumDisplayItemClickListener implements View.OnClickListener {
    final AlbumDisplayAdapter adapter;
    final RecyclerView.ViewHolder holder;
    final int position;

    AlbumDisplayItemClickListener(AlbumDisplayAdapter adapter, RecyclerView.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        // onItemClickListener is read at click time with no null check, so the adapter must have
        // one set before rows can be tapped.
        adapter.onItemClickListener.onItemClick(holder.itemView, position);
    }
}
