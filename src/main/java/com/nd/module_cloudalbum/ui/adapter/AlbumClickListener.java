/*
 * Forwards a tap on an album row to the owning AlbumAdapter's item click listener, passing the
 * row's root view and the position captured when this listener was created.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class AlbumClickListener implements View.OnClickListener {
    final AlbumAdapter adapter;
    final RecyclerView.ViewHolder holder;
    final int position;

    AlbumClickListener(AlbumAdapter adapter, RecyclerView.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // The adapter's onItemClickListener must be set before any tap reaches this method.
        this.adapter.onItemClickListener.onItemClick(this.holder.itemView, this.position);
    }
}
