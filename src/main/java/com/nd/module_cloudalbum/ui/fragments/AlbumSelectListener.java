/*
 * Handles an album item click by storing its position on the fragment and opening the
 * delete-confirmation dialog for that album.
 */
package com.nd.module_cloudalbum.ui.fragments;

import android.view.View;

import com.nd.module_cloudalbum.ui.adapter.AlbumDisplayAdapter;
import com.nd.sdp.imapp.fix.Hack;

class AlbumSelectListener implements AlbumDisplayAdapter.OnItemClickListener2 {

    final CloudalbumMainFragment fragment;

    AlbumSelectListener(CloudalbumMainFragment fragment) {
        this.fragment = fragment;
        // never executed; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onItemClick(View v, int pos) {
        if (fragment.albums == null) {
            return;
        }
        // The position is stored before showDeleteDialog is called, so it is already set whatever
        // that dialog does with it.
        fragment.selectedPosition = pos;
        fragment.showDeleteDialog(fragment.albums.get(pos));
    }
}
