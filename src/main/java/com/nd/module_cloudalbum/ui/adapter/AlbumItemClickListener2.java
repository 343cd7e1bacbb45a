/*
 * Handles a click on an AlbumAdapter row by reporting a delete request to the adapter's
 * onAlbumActionListener, with the holder's item view and the position captured at construction.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class AlbumItemClickListener2 implements View.OnClickListener {
    final AlbumAdapter adapter;
    final RecyclerView.ViewHolder holder;
    final int position;

    AlbumItemClickListener2(AlbumAdapter adapter, RecyclerView.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        // The listener is not null-checked, so AlbumAdapter must have onAlbumActionListener set
        // before this view can be clicked.
        adapter.onAlbumActionListener.onDeleteClick(holder.itemView, position);
    }
}
