/*
 * Handles taps and long presses on album cells of a CloudalbumGroupMainAlbumFragment, reading its
 * adapter, albumList, ownerUri and ownerType directly. A tap clears any selection and then opens
 * the album. A long press marks an album as the adapter's selected position.
 */
package com.nd.module_cloudalbum.ui.fragments.group;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.nd.module_cloudalbum.sdk.config.AlbumAuthUtils;
import com.nd.module_cloudalbum.ui.activity.CloudalbumPortraitActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumlPhotoListActivity;
import com.nd.module_cloudalbum.ui.adapter.GroupAlbumDisplayAdapter;
import com.nd.sdp.imapp.fix.Hack;

class MainAlbumItemClickListener implements GroupAlbumDisplayAdapter.OnAlbumClickListener {
    final CloudalbumGroupMainAlbumFragment fragment;

    MainAlbumItemClickListener(CloudalbumGroupMainAlbumFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onItemClick(View view, int pos) {
        // The old selection is read before resetSelection clears it. Tapping the album that was
        // selected therefore only clears the selection and opens nothing.
        int oldOne = this.fragment.adapter.getSelectedPosition();
        this.fragment.resetSelection();
        // Also guards against out-of-range positions and null entries in albumList.
        if (oldOne != pos && pos >= 0 && pos < this.fragment.albumList.size() && this.fragment.albumList.get(pos) != null) {
            Intent intent;
            // category 3 albums open the portrait page for users with auth
            if (this.fragment.albumList.get(pos).getCategory() == 3) {
                if(AlbumAuthUtils.hasAuth(this.fragment.ownerUri)){
                    intent = new Intent(this.fragment.getActivity(), CloudalbumPortraitActivity.class);
                    intent.putExtra("cloudalbum_key_owner_uri", this.fragment.ownerUri);
                    intent.putExtra("cloudalbum_key_owner_type", this.fragment.ownerType);
                    intent.putExtra("album", (Parcelable)this.fragment.albumList.get(pos));
                    intent.putExtra("album_position", pos);
                    this.fragment.startActivityForResult(intent, 16385);
                }else {
                    intent = new Intent(this.fragment.getActivity(), CloudalbumlPhotoListActivity.class);
                    intent.putExtra("cloudalbum_key_owner_uri", this.fragment.ownerUri);
                    intent.putExtra("cloudalbum_key_owner_type", this.fragment.ownerType);
                    intent.putExtra("album", (Parcelable)this.fragment.albumList.get(pos));
                    intent.putExtra("album_position", pos);
                    // Every branch passes the owner uri, owner type, the album as a Parcelable and
                    // its position. The request code is 16385 for the portrait page and 257 for
                    // the photo list.
                    this.fragment.startActivityForResult(intent, 257);
                }
            } else {
                intent = new Intent(this.fragment.getActivity(), CloudalbumlPhotoListActivity.class);
                intent.putExtra("cloudalbum_key_owner_uri", this.fragment.ownerUri);
                intent.putExtra("cloudalbum_key_owner_type", this.fragment.ownerType);
                intent.putExtra("album", (Parcelable)this.fragment.albumList.get(pos));
                intent.putExtra("album_position", pos);
                this.fragment.startActivityForResult(intent, 257);
            }
        }

    }

    @Override
    public void onItemLongClick(View view, int pos) {
        // Only category 0 albums can be selected. pos must be a valid index, because it is not
        // bounds checked here. notifyDataSetChanged redraws every cell so the new selected
        // position shows.
        if (this.fragment.albumList != null && this.fragment.albumList.get(pos).getCategory() == 0) {
            this.fragment.adapter.setSelectedPosition(pos);
            this.fragment.adapter.notifyDataSetChanged();
        }

    }
}
