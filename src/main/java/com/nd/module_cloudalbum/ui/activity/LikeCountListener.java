/*
 * Keeps the activity's like count in step with a like toggle: selecting adds one and deselecting
 * subtracts one.
 */
package com.nd.module_cloudalbum.ui.activity;

import com.nd.module_cloudalbum.sdk.bean.AlbumInteraction;
import com.nd.module_cloudalbum.ui.adapter.WorksAdapter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 根据选中状态增减相册的点赞数。
 */
class LikeCountListener implements WorksAdapter.SelectionCheckListener {
    final CloudalbumBusinessPhotoListActivity activity;

    LikeCountListener(CloudalbumBusinessPhotoListActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onSelectionCheck(boolean isSelected) {
        // The interaction object is created lazily, so a toggle that arrives before the album load
        // has set one still has an object to count on.
        if (this.activity.albumInteraction == null) {
            this.activity.albumInteraction = new AlbumInteraction();
        }

        // No clamping is applied; the count simply moves by plus or minus one from whatever value
        // it holds.
        this.activity.albumInteraction.setLike(this.activity.albumInteraction.getLike() + (isSelected ? 1 : -1));
        // Returns true for every toggle.
        return true;
    }

}
