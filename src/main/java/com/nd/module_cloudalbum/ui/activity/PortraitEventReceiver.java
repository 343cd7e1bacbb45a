/*
 * Keeps the single-photo activity in step with event-bus messages. Refresh, add and delete events
 * mark the activity to refresh on exit and reload the photo; an add event also requests the photo
 * list again. A praise event stores the liked value if one is given and then praises, and a
 * download event stores the new download count. Nothing happens once the activity is finishing or
 * the key is empty.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.text.TextUtils;

import com.nd.android.commons.bus.EventReceiver;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 单张照片events
 */
class PortraitEventReceiver implements EventReceiver {
    final CloudalbumPortraitActivity activity;

    PortraitEventReceiver(CloudalbumPortraitActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onEvent(String key, Object data) {
        if (this.activity != null && !this.activity.isFinishing() && !TextUtils.isEmpty(key)) {
            if (key.equals("action_refresh_portrait") || key.equals("action_add_portrait") || key.equals("action_delete_portrait")) {
                this.activity.refreshOnExit = true;
                this.activity.reloadPortrait();
                if (key.equals("action_add_portrait")) {
                    this.activity.requestPortraitList();
                }
            } else if (key.equals("action_ispraise_portrait")) {
                if (data != null) {
                    // The praise payload must be an Integer; when it is null the stored liked
                    // value is left as is but praisePhoto still runs.
                    this.activity.photoExt.getInteraction().setLiked(((Integer) data).intValue());
                }
                this.activity.praisePhoto();
            } else if (key.equals("action_download_portrait") && data != null) {
                // The payload must be a Long, which is the type ScanPhotoDownloadCallback posts
                // with this key.
                this.activity.photoExt.getInteraction().setDownload(((Long) data).longValue());
            }
        }
    }
}
