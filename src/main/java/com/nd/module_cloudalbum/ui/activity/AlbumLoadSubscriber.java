/*
 * Delivers the result of loading an album to the photo-list activity. A load error, a null album
 * and an album without an id all show the same load-failure toast and finish the activity.
 * Otherwise the album and its id are stored on the activity, and only then is its album UI built.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.ui.util.ToastUtils2;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * 获取相册回调处理
 */
class AlbumLoadSubscriber extends Subscriber {
    final CloudalbumlPhotoListActivity activity;
    final Context context;

    AlbumLoadSubscriber(CloudalbumlPhotoListActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
        ToastUtils2.show(this.context, R.string.cloudalbum_err_load_album_failure);
        this.activity.finish();
    }

    public void onAlbumLoaded(Album album) {
        if (album == null || TextUtils.isEmpty(album.getAlbumId())) {
            ToastUtils2.show(this.context, R.string.cloudalbum_err_load_album_failure);
            this.activity.finish();
            return;
        }
        // Both fields are assigned before loadAlbumUi runs, so that method sees the new album and
        // id.
        this.activity.album = album;
        this.activity.albumId = album.getAlbumId();
        this.activity.loadAlbumUi();
    }

    @Override
    public void onNext(Object object) {
        onAlbumLoaded((Album) object);
    }
}
