/*
 * Attach-view callback held by CollectionsAudioDetailActivity2 that does nothing itself when an
 * attachment is clicked.
 */
package com.nd.module_collections.ui.activity;

import android.view.View;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.widget.attachView.AttachViewFactory;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Leaves the click on the voice to the view itself, which plays it.
 */
class AttachActionListener implements AttachViewFactory.onAttachActionListener {
    final CollectionsAudioDetailActivity2 activity;

    AttachActionListener(CollectionsAudioDetailActivity2 activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onAttachItemClick(View view, Favorite favorite) {
        return false;
    }
}
