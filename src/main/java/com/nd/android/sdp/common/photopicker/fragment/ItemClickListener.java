/*
 * On a tap in the album list, closes the directory panel, shows the chosen album's name as the
 * title, and reloads the grid with that album's photos using its id.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.nd.android.sdp.common.photopicker.entity.Album2;
import com.nd.sdp.imapp.fix.Hack;

/**
 * item点击事件监听
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    final PhotoPickerFragment fragment;

    ItemClickListener(PhotoPickerFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        fragment.toggleDirectory(false);

        Album2 album = fragment.directoryAdapter.getAlbum(position);
        int bucketId = album.getId();
        fragment.titleView.setText(album.getName());

        // The album id is passed as the bucket id; PhotoPageLoader builds its queries from
        // fragment.currentBucketId.
        fragment.loadPhotos(bucketId);
    }
}
