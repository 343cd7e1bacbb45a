/*
 * Test-page click handler that opens the album page for a user owner. The u value has no prefix,
 * so dispatchAlbumOwnerByPageUri treats it as a user id, and goPage opens the personal photo list
 * with the given album_id.
 */
package com.nd.module_cloudalbum;

import android.content.Context;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

class UserAlbumDetailListener implements View.OnClickListener {
    final MainActivity activity;
    final Context context;

    UserAlbumDetailListener(MainActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        String pageUri = "cmp://com.nd.social.cloudalbum/cloudalbum_album_page?u=" +
                "1000000001"
                + "&album_id=117";
        AppFactory.instance().goPage(context, pageUri);
    }
}
