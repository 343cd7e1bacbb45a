/*
 * Receives the result of reading one album for CloudalbumlPhotoListActivity. On success the album
 * field of the activity is set before loadAlbumUi runs. On error the load-failure toast is shown
 * and the activity is finished.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.content.Context;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.ui.util.ToastUtils2;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * Shows the photo list once the album opened by id has been read; without it the page closes.
 */
class AlbumFetchSubscriber extends Subscriber<Album> {
    final CloudalbumlPhotoListActivity activity;
    final Context context;

    AlbumFetchSubscriber(CloudalbumlPhotoListActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Nothing to do on completion; all work happens in onNext or onError.
     */
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        ToastUtils2.showToast(context, R.string.cloudalbum_err_load_album_failure);
        activity.finish();
    }

    @Override
    public void onNext(Album album) {
        activity.album = album;
        activity.loadAlbumUi();
    }
}
