/*
 * Receives an album looked up for the photo-browsing activity and stores it, with its id, on that
 * activity. A failed lookup shows an invalid-photo toast and finishes the activity. An album that
 * is null or has an empty id is ignored, leaving the activity's current album and key as they
 * were.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.text.TextUtils;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.ui.util.ToastUtils2;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * 获取相册信息回调处理
 */
class AlbumInfoSubscriber extends Subscriber {
    final CloudalbumScanPhotoActivity activity;

    AlbumInfoSubscriber(CloudalbumScanPhotoActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        ToastUtils2.show(this.activity, R.string.cloudalbum_err_invalid_photo_id);
        this.activity.finish();
    }

    @Override
    public void onNext(Object album) {
        handleAlbum((Album) album);
    }

    public void handleAlbum(Album album) {
        if (album != null && !TextUtils.isEmpty(album.getAlbumId())) {
            if (this.activity.album == null) {
                this.activity.album = new Album();
            }
            this.activity.album = album;
            // pendingKey receives the id of the album just stored, so the two always refer to the
            // same album after this call.
            this.activity.pendingKey = album.getAlbumId();
        }
    }
}
