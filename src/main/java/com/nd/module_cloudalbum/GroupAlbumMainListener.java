/*
 * Test-page click handler that opens the main album page with a g: prefixed uid. The component
 * turns this into a group owner, so goPage starts the group album page.
 */
package com.nd.module_cloudalbum;

import android.content.Context;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

class GroupAlbumMainListener implements View.OnClickListener {
    final MainActivity activity;
    final Context context;

    GroupAlbumMainListener(MainActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        String pageUri = "cmp://com.nd.social.cloudalbum/cloudalbum_main_page?uid=g:" + "2086209";
        AppFactory.instance().goPage(context, pageUri);
    }
}
