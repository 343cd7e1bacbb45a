/*
 * Keeps the album's like count in line with the like toggle. Each check adds one and each uncheck
 * subtracts one, and then the interaction counts are redrawn.
 */
package com.nd.module_cloudalbum.ui.activity;

import com.nd.module_cloudalbum.sdk.bean.AlbumInteraction;
import com.nd.module_cloudalbum.ui.adapter.WorksAdapter;
import com.nd.sdp.imapp.fix.Hack;

class PhotoListPraiseListener implements WorksAdapter.SelectionCheckListener {
    final CloudalbumlPhotoListActivity activity;

    PhotoListPraiseListener(CloudalbumlPhotoListActivity activity) {
        super();
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onSelectionCheck(boolean selected) {
        // The interaction object is created on first use, so the first toggle never works on a
        // null object.
        if (activity.albumInteraction == null) {
            activity.albumInteraction = new AlbumInteraction();
        }
        activity.albumInteraction.setLike(activity.albumInteraction.getLike() + (selected ? 1 : -1));
        activity.refreshInteractionCounts();
        return true;
    }
}
