/*
 * Takes a Boolean from an Rx stream and decides whether the presenter should check the album for
 * an upgrade. Errors and completion are ignored.
 */
package com.nd.module_cloudalbum.ui.activity;

import com.nd.module_cloudalbum.sdk.sync.events.SyncSettings;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class BusinessPhotoUpgradeSubscriber extends Subscriber {
    final CloudalbumBusinessPhotoListActivity activity;

    BusinessPhotoUpgradeSubscriber(CloudalbumBusinessPhotoListActivity activity) {
        super();
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onNext(Object o) {
        handleUpgradeCheck((Boolean) o);
    }

    public void handleUpgradeCheck(Boolean hasUpgrade) {
        // A false input never triggers a check. With true and the album's hasUpgrade flag false,
        // the check runs. With true and the flag set, it runs only when auto-sync is on.
        boolean needUpdate = hasUpgrade ? activity.album.isHasUpgrade() ? SyncSettings.getInstance().isAutoSync() : true : false;
        if (needUpdate) {
            activity.presenter.checkAlbumUpgrade(activity.syncVer, activity.album);
        }
    }
}
