/*
 * Forwards an album cell's menu action to CloudalbumGroupMainAlbumFragment by opening its delete
 * dialog for the album at the reported position.
 */
package com.nd.module_cloudalbum.ui.fragments.group;

import android.view.View;

import com.nd.module_cloudalbum.ui.adapter.GroupAlbumDisplayAdapter;
import com.nd.sdp.imapp.fix.Hack;

class MainAlbumItemMenuListener implements GroupAlbumDisplayAdapter.OnAlbumMenuListener {
    final CloudalbumGroupMainAlbumFragment fragment;

    MainAlbumItemMenuListener(CloudalbumGroupMainAlbumFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onItemMenu(View view, int pos) {
        // Does nothing while albumList is null; otherwise pos must be a valid index.
        if (this.fragment.albumList != null) {
            this.fragment.showDeleteDialog(this.fragment.albumList.get(pos));
        }

    }
}
