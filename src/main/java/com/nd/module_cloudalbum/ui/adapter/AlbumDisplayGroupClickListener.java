/*
 * Forwards a click to AlbumDisplayAdapter's onItemActionListener, passing the holder's item view
 * and the position captured when this listener was created.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class AlbumDisplayGroupClickListener implements View.OnClickListener {
    final AlbumDisplayAdapter adapter;
    final RecyclerView.ViewHolder holder;
    final int position;

    AlbumDisplayGroupClickListener(AlbumDisplayAdapter adapter, RecyclerView.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        // No null check is made here, unlike the footer listener, so onItemActionListener must be
        // set before the view is clicked. The position is the one given at bind time, not re-read
        // from the holder.
        adapter.onItemActionListener.onItemAction(holder.itemView, position);
    }
}
