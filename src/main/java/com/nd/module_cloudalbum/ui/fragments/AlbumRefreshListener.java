/*
 * Handles the adapter's add card: it clears the current album selection first and then opens the
 * fragment's create-album dialog.
 */
package com.nd.module_cloudalbum.ui.fragments;

import com.nd.module_cloudalbum.ui.adapter.AlbumDisplayAdapter;
import com.nd.sdp.imapp.fix.Hack;

class AlbumRefreshListener implements AlbumDisplayAdapter.OnAddClickListener {

    final CloudalbumMainFragment fragment;

    AlbumRefreshListener(CloudalbumMainFragment fragment) {
        this.fragment = fragment;
        // never executed; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAddClick() {
        // The selection is reset before the dialog opens, the same first step the album tap path
        // takes.
        fragment.resetSelection();
        fragment.showCreateDialog();
    }
}
