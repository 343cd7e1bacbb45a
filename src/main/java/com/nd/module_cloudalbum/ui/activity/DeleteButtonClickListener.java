/*
 * Handles a long press on a works item by deciding, from the sync settings and the network type,
 * whether to delete the album at once or to ask first through the activity's confirm dialog.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.view.View;

import com.nd.android.commons.bus.EventBus;
import com.nd.module_cloudalbum.sdk.sync.events.SyncSettings;
import com.nd.module_cloudalbum.sdk.sync.file.ImageFileUtils;
import com.nd.module_cloudalbum.ui.adapter.BusinessWorksAdapter_waterfall;
import com.nd.sdp.imapp.fix.Hack;

class DeleteButtonClickListener implements BusinessWorksAdapter_waterfall.OnItemLongClickListener {
    final CloudalbumBusinessPhotoListActivity activity;

    DeleteButtonClickListener(CloudalbumBusinessPhotoListActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onItemLongClick(View view) {
        CloudalbumBusinessPhotoListActivity context = this.activity;
        // With auto-sync off, a cellular connection leads to the confirm dialog. Otherwise the
        // view is hidden, the album is deleted and the list screen's refresh key is posted. With
        // auto-sync on, only cellular without mobile-network permission shows the dialog, and
        // every other case does nothing.
        if (!SyncSettings.getInstance().isAutoSync()) {
            if (ImageFileUtils.isCellularNetwork(context)) {
                this.activity.showDeleteConfirmDialog(context, view);
            } else {
                view.setVisibility(View.GONE);
                this.activity.deleteAlbum();
                EventBus.postEvent(CloudalbumBusinessListActivity.needRefreshOnResumeKey);
            }
        } else if (ImageFileUtils.isCellularNetwork(context) && !SyncSettings.getInstance().isAutoSyncAllowMobileNetwork()) {
            this.activity.showDeleteConfirmDialog(context, view);
        }

        // Reports the long press as consumed on every path, including the ones that do nothing.
        return true;
    }
}
