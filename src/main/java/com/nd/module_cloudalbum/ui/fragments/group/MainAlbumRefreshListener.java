/*
 * Answers the adapter's refresh request by clearing any album selection on
 * CloudalbumGroupMainAlbumFragment and then opening its create dialog.
 */
package com.nd.module_cloudalbum.ui.fragments.group;

import com.nd.module_cloudalbum.ui.adapter.GroupAlbumDisplayAdapter;
import com.nd.sdp.imapp.fix.Hack;

class MainAlbumRefreshListener implements GroupAlbumDisplayAdapter.OnAlbumRefreshListener {
    final CloudalbumGroupMainAlbumFragment fragment;

    MainAlbumRefreshListener(CloudalbumGroupMainAlbumFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onRefreshRequested() {
        this.fragment.resetSelection();
        this.fragment.showCreateDialog();
    }
}
