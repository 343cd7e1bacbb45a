/*
 * Forwards a footer tap on AlbumDisplayAdapter to the adapter's onAddClickListener, and does
 * nothing while no listener is set. The listener is read at click time, so setting it later still
 * takes effect.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class AlbumDisplayFooterClickListener implements View.OnClickListener {
    final AlbumDisplayAdapter adapter;

    AlbumDisplayFooterClickListener(AlbumDisplayAdapter adapter) {
        this.adapter = adapter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        if (adapter.onAddClickListener != null) {
            adapter.onAddClickListener.onAddClick();
        }
    }
}
