/*
 * Click handler that opens the cloud album photo page through the app factory router, using a
 * fixed page address whose query names a user, an album and a photo.
 */
package com.nd.module_cloudalbum;

import android.content.Context;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

class AlbumPhotoClickListener implements View.OnClickListener {

    final MainActivity activity;
    final Context context;

    AlbumPhotoClickListener(MainActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // Navigation starts from the context passed at construction, not from the clicked view.
        AppFactory.instance().goPage(context, "cmp://com.nd.social.cloudalbum/cloudalbum_photo_page?u=G:6142654&album_id=226&photo_id=274");
    }
}
