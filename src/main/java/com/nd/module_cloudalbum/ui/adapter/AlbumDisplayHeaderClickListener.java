/*
 * Reports a delete request to AlbumDisplayAdapter's onAlbumActionListener, passing the holder's
 * item view and the position stored at construction.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class AlbumDisplayHeaderClickListener implements View.OnClickListener {
    final AlbumDisplayAdapter adapter;
    final RecyclerView.ViewHolder holder;
    final int position;

    AlbumDisplayHeaderClickListener(AlbumDisplayAdapter adapter, RecyclerView.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        // onAlbumActionListener is dereferenced without a check, so it must be non-null on click.
        // The position sent is the bind-time value, not the holder's current adapter position.
        adapter.onAlbumActionListener.onDeleteClick(holder.itemView, position);
    }
}
