/*
 * Handles a tap on a business album grid item. It first records a tracking event under the
 * activity's page tracker key. It then opens the business album list at the tapped position,
 * passing the activity's owner URI and owner type.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.view.View;

import com.nd.module_cloudalbum.sdk.config.AlbumTrackerConfig;
import com.nd.module_cloudalbum.ui.adapter.BusinessAlbumDisplayAdapter;
import com.nd.sdp.imapp.fix.Hack;

class BusinessAlbumItemClickListener implements BusinessAlbumDisplayAdapter.OnItemClickListener2 {
    final CloudalbumBusinessActivity activity;

    BusinessAlbumItemClickListener(CloudalbumBusinessActivity activity) {
        super();
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        AlbumTrackerConfig.getInstance().track(activity.pageTracker.getTrackingKey());
        CloudalbumBusinessListActivity.start(activity, position, true, activity.ownerUri, activity.ownerType);
    }
}
