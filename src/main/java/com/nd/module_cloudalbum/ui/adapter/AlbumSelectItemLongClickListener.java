/*
 * Handles a long press on an AlbumSelectAdapter row by reporting the holder's item view and the
 * bound position to the adapter's listener.onItemLongClick.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class AlbumSelectItemLongClickListener implements View.OnLongClickListener {
    final AlbumSelectAdapter adapter;
    final RecyclerView.ViewHolder holder;
    final int position;

    AlbumSelectItemLongClickListener(AlbumSelectAdapter adapter, RecyclerView.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        adapter.listener.onItemLongClick(holder.itemView, position);
        // Returning false leaves the press unconsumed, so the row's click handler can also fire
        // after the long press.
        return false;
    }
}
