/*
 * Shows the owner's display name from an Rx stream in ownerNameView. Errors and completion are
 * ignored, so a failed lookup leaves the view as it was.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class PortraitNameSubscriber extends Subscriber {
    final CloudalbumlPhotoListActivity activity;

    PortraitNameSubscriber(CloudalbumlPhotoListActivity activity) {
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
        showPortraitName((String) o);
    }

    public void showPortraitName(String name) {
        if (!TextUtils.isEmpty(name)) {
            activity.ownerNameView.setText(name);
        } else {
            // A null or empty name falls back to the raw ownerUri string, such as a numeric user
            // ID.
            activity.ownerNameView.setText(activity.ownerUri);
        }
    }
}
