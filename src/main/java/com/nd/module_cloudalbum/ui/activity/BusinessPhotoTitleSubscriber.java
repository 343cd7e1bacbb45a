/*
 * Takes a title string from an Rx stream and shows it in the business photo list toolbar. On
 * error, the album's own title is shown instead, and completion does nothing.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class BusinessPhotoTitleSubscriber extends Subscriber {
    final CloudalbumBusinessPhotoListActivity activity;

    BusinessPhotoTitleSubscriber(CloudalbumBusinessPhotoListActivity activity) {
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
        activity.toolbar.setTitle(activity.album.getTitle());
    }

    @Override
    public void onNext(Object o) {
        showTitle((String) o);

    }

    public void showTitle(String albumTitle) {
        // Null or empty titles are ignored, so the toolbar keeps the title it already has.
        if (!TextUtils.isEmpty(albumTitle)) {
            activity.toolbar.setTitle(albumTitle);
        }
    }
}
