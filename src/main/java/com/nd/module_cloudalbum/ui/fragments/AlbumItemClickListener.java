/*
 * Turns taps on album cards in the main album grid into navigation and selection changes, reading
 * the fragment's album list, adapter and owner fields directly. The delete-click path clears any
 * selection and, unless the tapped card was the one selected, opens the album. Category 3 goes to
 * the portrait screen when AlbumAuthUtils grants access, category 4 also carries the matching
 * pilot album info, and every other case opens the photo list. The rename-click path only marks a
 * category 0 album as selected in the adapter and redraws the grid.
 */
package com.nd.module_cloudalbum.ui.fragments;

import android.content.Intent;
import android.view.View;

import com.nd.module_cloudalbum.sdk.config.AlbumAuthUtils;
import com.nd.module_cloudalbum.ui.activity.CloudalbumPortraitActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumlPhotoListActivity;
import com.nd.module_cloudalbum.ui.adapter.AlbumDisplayAdapter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Album Item Click Listener
 *
 */
class AlbumItemClickListener implements AlbumDisplayAdapter.OnAlbumActionListener {

    final CloudalbumMainFragment fragment;

    AlbumItemClickListener(CloudalbumMainFragment fragment) {
        this.fragment = fragment;
        // never executed; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onDeleteClick(View v, int pos) {
        // The selection is read before resetSelection runs, so a tap on the card that was selected
        // only resets the selection instead of opening the album.
        int lastSelectedPosition = fragment.albumAdapter.getSelectedPosition();
        fragment.resetSelection();
        // Negative or past-the-end positions also stop here, which keeps the get(pos) calls below
        // in range.
        if (lastSelectedPosition == pos || pos < 0 || pos >= fragment.albums.size()) {
            return;
        }
        if (fragment.albums.get(pos).getCategory() == 3) {
            // Both branches pass the same extras; only the target screen and the request code
            // (16385 here, 257 otherwise) differ.
            if (AlbumAuthUtils.hasPortraitAccess(fragment.ownerUri)) {
                Intent intent = new Intent(fragment.getActivity(),CloudalbumPortraitActivity.class);
                intent.putExtra("cloudalbum_key_owner_uri", fragment.ownerUri);
                intent.putExtra("cloudalbum_key_owner_type", fragment.ownerType);
                intent.putExtra("album", fragment.albums.get(pos));
                intent.putExtra("album_position", pos);
                fragment.startActivityForResult(intent, 16385);
            } else {
                Intent intent = new Intent(fragment.getActivity(),CloudalbumlPhotoListActivity.class);
                intent.putExtra("cloudalbum_key_owner_uri", fragment.ownerUri);
                intent.putExtra("cloudalbum_key_owner_type", fragment.ownerType);
                intent.putExtra("album", fragment.albums.get(pos));
                intent.putExtra("album_position", pos);
                fragment.startActivityForResult(intent, 257);
            }
        } else if (fragment.albums.get(pos).getCategory() == 4) {
            Intent intent = new Intent(fragment.getActivity(),CloudalbumlPhotoListActivity.class);
            intent.putExtra("cloudalbum_key_owner_uri", fragment.ownerUri);
            intent.putExtra("cloudalbum_key_owner_type", fragment.ownerType);
            intent.putExtra("album", fragment.albums.get(pos));
            // The loop does not stop at a match, so if several pilot albums share the id the last
            // one wins; with no match the extra is simply absent.
            for (int i = 0; i < fragment.pilotAlbums.size(); i ++) {
                if (fragment.pilotAlbums.get(i).getPilotAlbum().getPilotAlbumId().equals(fragment.albums.get(pos).getPilotAlbumId())) {
                    intent.putExtra("pilot_album_info", fragment.pilotAlbums.get(i));
                }
            }
            intent.putExtra("album_position", pos);
            fragment.startActivityForResult(intent, 257);
        } else {
            Intent intent = new Intent(fragment.getActivity(),CloudalbumlPhotoListActivity.class);
            intent.putExtra("cloudalbum_key_owner_uri", fragment.ownerUri);
            intent.putExtra("cloudalbum_key_owner_type", fragment.ownerType);
            intent.putExtra("album", fragment.albums.get(pos));
            intent.putExtra("album_position", pos);
            fragment.startActivityForResult(intent, 257);
        }
    }

    @Override
    public void onRenameClick(View v, int pos) {
        // Only category 0 albums become selected, and a null album list leaves the grid as it is.
        if (fragment.albums == null || fragment.albums.get(pos).getCategory() != 0) {
            return;
        }
        fragment.albumAdapter.setSelectedPosition(pos);
        fragment.albumAdapter.notifyDataSetChanged();
    }
}
