/*
 * Answers the more-options action on an album card by opening the fragment's rename dialog for the
 * album at that position.
 */
package com.nd.module_cloudalbum.ui.fragments;

import android.view.View;

import com.nd.module_cloudalbum.ui.adapter.AlbumDisplayAdapter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 点击相册上的更多操作的点击监听
 * Album Item Click Listener
 *
 */
class AlbumOptionListener implements AlbumDisplayAdapter.OnItemActionListener {

    final CloudalbumMainFragment fragment;

    AlbumOptionListener(CloudalbumMainFragment fragment) {
        this.fragment = fragment;
        // never executed; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onItemAction(View v, int pos) {
        // With no album list there is nothing to rename, so the action is ignored.
        if (fragment.albums == null) {
            return;
        }
        fragment.showRenameDialog(fragment.albums.get(pos));
    }
}
