/*
 * Receives a title string from an Rx stream and sets it on CloudalbumlPhotoListActivity's toolbar.
 * On error, the toolbar falls back to the album's own title.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class AlbumTitleSubscriber extends Subscriber {
    final CloudalbumlPhotoListActivity activity;

    AlbumTitleSubscriber(CloudalbumlPhotoListActivity activity) {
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
        // A null or empty emission leaves the current toolbar title unchanged.
        if (!TextUtils.isEmpty(albumTitle)) {
            activity.toolbar.setTitle(albumTitle);
        }
    }
}
