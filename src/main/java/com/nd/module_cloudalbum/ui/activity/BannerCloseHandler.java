/*
 * Reacts to the photo list banner being closed. A manual close sets the list-refresh flag. An
 * upload close stores its from argument in pendingBannerIndex and then opens the photo picker.
 */
package com.nd.module_cloudalbum.ui.activity;

import com.nd.module_cloudalbum.ui.widget.Banner.Banner;
import com.nd.sdp.imapp.fix.Hack;

class BannerCloseHandler implements Banner.BannerCloseListener {
    final CloudalbumlPhotoListActivity activity;

    BannerCloseHandler(CloudalbumlPhotoListActivity activity) {
        super();
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void notifyManualClosed() {
        activity.needListRefresh = true;
    }

    @Override
    public void notifyUploadClosed(int from) {
        activity.pendingBannerIndex = from;
        activity.openPhotoPicker();
    }
}
