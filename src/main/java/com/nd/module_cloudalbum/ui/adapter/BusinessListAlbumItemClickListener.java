/*
 * Handles a click on a BusinessListAlbumDisplayAdapter row. It reads the album id from the tag on
 * the row's numView and passes it, with the item view and the bound position, to the adapter's
 * listener.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class BusinessListAlbumItemClickListener implements View.OnClickListener {
    final BusinessListAlbumDisplayAdapter adapter;
    final BusinessListAlbumDisplayAdapter.AlbumViewHolder item;
    final RecyclerView.ViewHolder holder;
    final int position;


    BusinessListAlbumItemClickListener(BusinessListAlbumDisplayAdapter adapter, BusinessListAlbumDisplayAdapter.AlbumViewHolder item, RecyclerView.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.position = position;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // The adapter must tag numView with a Long before any click. A null tag fails on unboxing
        // with NullPointerException, and any other type fails the cast.
        long albumId = (Long)item.numView.getTag();
        adapter.listener.onItemClick(holder.itemView, position, albumId);
    }

}
