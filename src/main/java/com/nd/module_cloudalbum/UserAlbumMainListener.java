/*
 * Test-page click handler that opens the personal album main page for the logged-in user. It
 * builds a uid with the u: prefix, which dispatchAlbumOwnerByPageUri strips before goPage starts
 * the user main page.
 */
package com.nd.module_cloudalbum;

import android.content.Context;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

class UserAlbumMainListener implements View.OnClickListener {
    final MainActivity activity;
    final Context context;

    UserAlbumMainListener(MainActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        String pageUri = "cmp://com.nd.social.cloudalbum/cloudalbum_main_page?uid=u:" + UCManager.getInstance().getCurrentUser().getUser().getUid();
        AppFactory.instance().goPage(context, pageUri);
    }
}
