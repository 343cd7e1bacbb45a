/*
 * Reloads photo interactions in the browsing activity when the network comes back. Only when the
 * device is connected and the activity is flagged as awaiting interactions does it collect the id
 * of each photo in the list. It then passes those ids with the owner to the downloader, and an
 * empty id list makes no request.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.text.TextUtils;

import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.util.NetWorkMonitor;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览图片页面网络监听
 */
class NetworkChangeListener implements NetWorkMonitor.INetWorkStatusChangeListener {
    final CloudalbumScanPhotoActivity activity;

    NetworkChangeListener(CloudalbumScanPhotoActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNetWorkChange(boolean connected) {
        List<String> photoIds;
        // Disconnects are ignored, and the awaiting flag is not cleared here, so every reconnect
        // repeats the request while the flag stays set.
        if (connected && this.activity.awaitingInteractions) {
            photoIds = new ArrayList();
            if (!(this.activity.photoList == null || this.activity.photoList.isEmpty())) {
                for (PhotoExt photoExt : this.activity.photoList) {
                    // Null entries, entries without a photo and photos with an empty id are
                    // skipped; for example, three photos where one has no id yield two ids.
                    if (!(photoExt == null || photoExt.getPhoto() == null || TextUtils.isEmpty(photoExt.getPhoto().getPhotoId()))) {
                        photoIds.add(photoExt.getPhoto().getPhotoId());
                    }
                }
            }
            if (!photoIds.isEmpty()) {
                this.activity.downloader.loadInteractions(photoIds, this.activity.getOwner());
            }
        }
    }
}
