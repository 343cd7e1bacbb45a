/*
 * Closes CollectionShowImgActivity when its picture is tapped.
 */
package com.nd.module_collections.ui.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * A tap on the picture closes the viewer.
 */
class ViewTapListener implements PhotoViewAttacher.OnViewTapListener {
    final CollectionShowImgActivity activity;

    ViewTapListener(CollectionShowImgActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        // The tap position and view are ignored, so a tap anywhere on the picture closes the
        // viewer.
        activity.finish();
    }
}
