/*
 * Handles a long press on an AlbumAdapter row by asking the adapter's onAlbumActionListener to
 * rename the album at the bound position.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class AlbumItemLongClickListener implements View.OnLongClickListener {
    final AlbumAdapter adapter;
    final RecyclerView.ViewHolder holder;
    final int position;

    AlbumItemLongClickListener(AlbumAdapter adapter, RecyclerView.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        adapter.onAlbumActionListener.onRenameClick(holder.itemView, position);
        // Returns false, so the long press is not marked consumed and the view may still deliver
        // its normal click afterwards, unlike the AlbumDisplay variant.
        return false;
    }
}
