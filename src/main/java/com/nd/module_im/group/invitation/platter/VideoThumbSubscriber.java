/*
 * Receives the download of a video tile's cover. Progress items are ignored. On completion it logs
 * and lets the view display the downloaded file through initDeleteListener; on error it logs the
 * cover's dentry ID and shows the default image.
 */
package com.nd.module_im.group.invitation.platter;

import android.util.Log;

import com.nd.module_im.R;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class VideoThumbSubscriber extends Subscriber {
    final InvitationVideoTileView view;
    VideoThumbSubscriber(InvitationVideoTileView view){
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        Log.e("platter","video onThumbDownloadCompleted");
        // Displays the cover only if its file is now on disk; the boolean result is ignored.
        view.initDeleteListener();
    }

    @Override
    public void onError(Throwable e) {
        Log.e("platter",
                "down thumb:"
                        + view.getTile().getThumbFile().getDentryID()
                        + " Error:" + e.getMessage());
        // Resets to the default image that initData showed before the download began.
        view.mThumb.setImageResource(R.drawable.editwidget_thumb_image_default);
    }

    @Override
    public void onNext(Object o) {
        onProgress((DownloadProgress) o);
    }

    public void onProgress(DownloadProgress value){

    }
}
