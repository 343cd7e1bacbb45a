/*
 * Records a finished download of the photo currently shown in the browsing activity. It raises
 * that photo's download count by one, marks the photo list as changed, refreshes the current photo
 * and posts the new count on the event bus. currentIndex must be a valid index into photoList.
 */
package com.nd.module_cloudalbum.ui.activity;

import com.nd.android.commons.bus.EventBus;
import com.nd.module_cloudalbum.sdk.bean.PhotoInteraction;
import com.nd.module_cloudalbum.ui.util.PhotoDownloadHelper;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 浏览图片下载回调
 */
class ScanPhotoDownloadCallback implements PhotoDownloadHelper.PortraitDownloadCallback {
    final CloudalbumScanPhotoActivity activity;

    ScanPhotoDownloadCallback(CloudalbumScanPhotoActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onDownload() {
        PhotoInteraction interaction;
        // An existing count of 4 becomes 5; a photo with no interaction gets a new one with a
        // count of 1.
        if (this.activity.photoList.get(this.activity.currentIndex).getInteraction() != null) {
            this.activity.photoList.get(this.activity.currentIndex).getInteraction().setDownload(this.activity.photoList.get(this.activity.currentIndex).getInteraction().getDownload() + 1);
        } else {
            interaction = new PhotoInteraction();
            interaction.setDownload(1);
            this.activity.photoList.get(this.activity.currentIndex).setInteraction(interaction);
        }
        this.activity.photoListChanged = true;
        this.activity.updateCurrentPhoto();
        // The count is read again after the update and posted as a Long, which
        // PortraitEventReceiver casts back for this key.
        EventBus.postEvent("action_download_portrait", Long.valueOf(this.activity.photoList.get(this.activity.currentIndex).getInteraction().getDownload()));
    }
}
