/*
 * Connects PilotAlbumManager's result callback to the component: onResult forwards the
 * photo-selected flag to triggerComponentOnSentBadge, which then inserts or deletes the badge.
 */
package com.nd.module_cloudalbum;

import com.nd.module_cloudalbum.sdk.common.PilotAlbumManager;
import com.nd.sdp.imapp.fix.Hack;

class
ComponentBadgeListener implements PilotAlbumManager.OnResultListener {
    final CloudalbumComponent component;

    ComponentBadgeListener(CloudalbumComponent component) {
        this.component = component;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onResult(boolean isHaveSelectPhoto) {
        component.triggerComponentOnSentBadge(isHaveSelectPhoto);
    }
}
