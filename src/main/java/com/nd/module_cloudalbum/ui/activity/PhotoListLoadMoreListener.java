/*
 * Forwards selection changes from WorksAdapter to the photo list activity, passing whether the
 * adapter has any selection. It returns true to the adapter on every call.
 */
package com.nd.module_cloudalbum.ui.activity;

import com.nd.module_cloudalbum.ui.adapter.WorksAdapter;
import com.nd.sdp.imapp.fix.Hack;

class PhotoListLoadMoreListener implements WorksAdapter.SelectionChangedListener {
    final CloudalbumlPhotoListActivity activity;

    PhotoListLoadMoreListener(CloudalbumlPhotoListActivity activity) {
        super();
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onSelectionChanged() {
        activity.updateSelectionState(activity.adapter.hasSelection());
        return true;
    }
}
