/*
 * Click handler that opens the cloud album photo page through the app factory router, with a fixed
 * page address naming a user, an album and a photo.
 */
package com.nd.module_cloudalbum;

import android.content.Context;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

class PhotoPageClickListener implements View.OnClickListener {

    final MainActivity activity;
    final Context context;

    PhotoPageClickListener(MainActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // Navigation starts from the context given at construction, not from the clicked view.
        AppFactory.instance().goPage(context, "cmp://com.nd.social.cloudalbum/cloudalbum_photo_page?u=2080261627&album_id=126&photo_id=276");
    }
}
