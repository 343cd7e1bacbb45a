/*
 * Responds to refresh, add and delete photo events in the browsing activity. For a portrait view,
 * or an album whose category is 3, it reloads the capacity and sets the flag to follow the new
 * photo. For any other non-null album it posts a refresh event for the main screen instead. An add
 * event also hides the loading indicator, and other keys are ignored.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.text.TextUtils;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 图片浏览events
 */
class ScanPhotoEventReceiver implements EventReceiver {
    final CloudalbumScanPhotoActivity activity;

    ScanPhotoEventReceiver(CloudalbumScanPhotoActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onEvent(String key, Object data) {
        if (this.activity != null && !this.activity.isFinishing() && !TextUtils.isEmpty(key) && (key.equals("action_refresh_portrait") || key.equals("action_add_portrait") || key.equals("action_delete_portrait"))) {
            if (this.activity.isPortrait || (this.activity.album != null && this.activity.album.getCategory() == 3)) {
                this.activity.photoPresenter.loadCapacity();
                this.activity.followNewPhoto = true;
            } else if (!(this.activity.album == null || this.activity.album.getCategory() == 3)) {
                EventBus.postEvent("action_refresh_main");
            }
            if (key.equals("action_add_portrait")) {
                this.activity.hideLoading();
            }
        }
    }
}
