/*
 * Opens the photo list for a tapped business album. The album is taken from the activity's albums
 * list by adapter position. The current catalogId, the albumCountId from the click, the position
 * and an owner built by the activity are passed along with it.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.view.View;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.ui.adapter.BusinessListAlbumDisplayAdapter;
import com.nd.sdp.imapp.fix.Hack;

class BusinessListItemClickListener implements BusinessListAlbumDisplayAdapter.OnAlbumClickListener {
    final CloudalbumBusinessListActivity activity;
    BusinessListItemClickListener(CloudalbumBusinessListActivity activity) {
        super();
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onItemClick(View v, int position, long albumCountId) {
        final Album album = activity.albums.get(position);
        CloudalbumBusinessPhotoListActivity.start(activity, album, activity.catalogId, albumCountId, position, activity.buildOwner());
    }

}
