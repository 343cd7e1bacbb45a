package com.nd.module_collections.ui.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A long press on the picture opens the forward / save / cancel dialog.
 */
class LongPressListener implements View.OnLongClickListener {
    final CollectionShowImgActivity activity;

    LongPressListener(CollectionShowImgActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        activity.showDialog(activity);
        return true;
    }
}
