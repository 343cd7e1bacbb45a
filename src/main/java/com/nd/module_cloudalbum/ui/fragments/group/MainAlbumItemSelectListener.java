/*
 * Forwards an album selection to CloudalbumGroupMainAlbumFragment's rename dialog for that album.
 */
package com.nd.module_cloudalbum.ui.fragments.group;

import android.view.View;

import com.nd.module_cloudalbum.ui.adapter.GroupAlbumDisplayAdapter;
import com.nd.sdp.imapp.fix.Hack;

class MainAlbumItemSelectListener implements GroupAlbumDisplayAdapter.OnAlbumSelectListener {
    final CloudalbumGroupMainAlbumFragment fragment;

    MainAlbumItemSelectListener(CloudalbumGroupMainAlbumFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onItemSelect(View view, int pos) {
        if (this.fragment.albumList != null) {
            // The position is stored on the fragment before its rename dialog opens. pos must be a
            // valid index into albumList.
            this.fragment.selectedPosition = pos;
            this.fragment.showRenameDialog(this.fragment.albumList.get(pos));
        }

    }
}
