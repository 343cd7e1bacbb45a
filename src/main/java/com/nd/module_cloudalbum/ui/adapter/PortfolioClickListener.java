/*
 * Opens the photo list screen for an album when its portfolio item is tapped, passing owner
 * details, the album and its position as intent extras.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.ui.activity.CloudalbumlPhotoListActivity;
import com.nd.sdp.imapp.fix.Hack;

class PortfolioClickListener implements View.OnClickListener {
    final PortfoliosAdapter adapter;
    final Album album;
    final int position;

    PortfolioClickListener(PortfoliosAdapter adapter, Album album, int position) {
        this.adapter = adapter;
        this.album = album;
        this.position = position;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(this.adapter.context, CloudalbumlPhotoListActivity.class);
        // The adapter's headerTitle is sent under the owner URI key and headerSubtitle under the
        // owner type key.
        i.putExtra("cloudalbum_key_owner_uri", this.adapter.headerTitle);
        i.putExtra("cloudalbum_key_owner_type", this.adapter.headerSubtitle);
        // The album travels whole, as a Parcelable or Serializable extra, which this putExtra
        // overload requires.
        i.putExtra("album", this.album);
        i.putExtra("album_position", this.position);
        this.adapter.context.startActivity(i);
    }
}
