/*
 * Receives the download of an image tile's thumbnail, delivered on the main thread by the view.
 * Progress items are ignored. On completion the view retries showing the cached file; on error it
 * logs the dentry ID and falls back to the default image.
 */
package com.nd.module_im.group.invitation.platter;

import android.util.Log;

import com.nd.module_im.R;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class ImageThumbSubscriber extends Subscriber {
    final InvitationImageTileView view;
    ImageThumbSubscriber(InvitationImageTileView view){
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        // initDeleteListener displays the thumbnail only if its file now exists; its boolean
        // result is ignored here.
        view.initDeleteListener();
    }

    @Override
    public void onError(Throwable e) {
        Log.e("platter",
                "down image thumb:"
                        + view.getTile().getThumbFile().getDentryID()
                        + " Error:" + e.getMessage());
        // Shows the same default image that initData set before starting the download.
        view.mThumb.setImageResource(R.drawable.editwidget_thumb_image_default);
    }

    @Override
    public void onNext(Object o) {
        onProgress((DownloadProgress) o);
    }

    public void onProgress(DownloadProgress value){

    }
}
