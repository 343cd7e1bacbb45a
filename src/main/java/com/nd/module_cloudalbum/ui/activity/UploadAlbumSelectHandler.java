/*
 * Handles taps in the upload screen's album picker. The add-album entry opens the new-album
 * dialog. Tapping an album item briefly shows its name, using the fixed default-album label for
 * category 1, and makes it the adapter's selected position. Long presses do nothing.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.view.View;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.ui.adapter.AlbumSelectAdapter;
import com.nd.module_cloudalbum.ui.util.TextDisplayUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 选择相册按钮处理
 */
class UploadAlbumSelectHandler implements AlbumSelectAdapter.OnAlbumActionListener {
    final CloudalbumUploadPhotoActivity activity;

    UploadAlbumSelectHandler(CloudalbumUploadPhotoActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAddAlbumClick() {
        this.activity.showAddAlbumDialog();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The view type is read at position + 2, while the album list and the selection use
        // position itself; for example, position 0 checks the adapter's item 2, and only type 3 is
        // acted on.
        if (this.activity.albumAdapter.getItemViewType(position + 2) == 3) {
            if (this.activity.albums.get(position).getCategory() == 1) {
                TextDisplayUtils.show(this.activity.context, this.activity.getString(R.string.cloudalbum_default_album));
            } else {
                TextDisplayUtils.show(this.activity.context, this.activity.albums.get(position).getTitle());
            }
            this.activity.albumAdapter.setSelectedPosition(position);
            // The whole list is redrawn so both the old and the new selected item update.
            this.activity.albumAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }
}
