/*
 * Handles a footer tap on AlbumSelectAdapter by calling the adapter's listener.onAddAlbumClick. It
 * does nothing while no listener is set.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class AlbumSelectFooterClickListener implements View.OnClickListener {
    final AlbumSelectAdapter adapter;

    AlbumSelectFooterClickListener(AlbumSelectAdapter adapter) {
        this.adapter = adapter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onAddAlbumClick();
        }
    }
}
