/*
 * Test-page click handler that opens the album page for a fixed group and album id. The G: prefix
 * makes dispatchAlbumOwnerByPageUri build a group owner, and goPage passes album_id to the
 * personal and group photo list.
 */
package com.nd.module_cloudalbum;

import android.content.Context;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

class GroupAlbumDetailListener implements View.OnClickListener {
    final MainActivity activity;
    final Context context;

    GroupAlbumDetailListener(MainActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        String pageUri = "cmp://com.nd.social.cloudalbum/cloudalbum_album_page?u=" +
                "G:6142654"
                + "&album_id=115";
        AppFactory.instance().goPage(context, pageUri);
    }
}
