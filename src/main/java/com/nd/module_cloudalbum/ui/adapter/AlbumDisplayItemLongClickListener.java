/*
 * Handles a long press on an AlbumDisplayAdapter row by asking onAlbumActionListener to rename the
 * album at the bound position. It does this only while the adapter's refreshing flag is true.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class AlbumDisplayItemLongClickListener implements View.OnLongClickListener {
    final AlbumDisplayAdapter adapter;
    final RecyclerView.ViewHolder holder;
    final int position;

    AlbumDisplayItemLongClickListener(AlbumDisplayAdapter adapter, RecyclerView.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (adapter.refreshing) {
            adapter.onAlbumActionListener.onRenameClick(holder.itemView, position);
        }
        // Returns true in both branches, so the long press is always consumed and no click follows
        // it, even when no rename is requested.
        return true;
    }
}
