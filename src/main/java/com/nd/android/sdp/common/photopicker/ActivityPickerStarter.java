/*
 * On a true Boolean result, builds a PhotoPickerIntent from the stored count, camera, original and
 * video options and starts it for a result from the stored context. It is an Action1 so it can be
 * handed to an Rx subscription, and call casts its argument and forwards it to startPicker.
 */
package com.nd.android.sdp.common.photopicker;

import android.app.Activity;
import android.content.Context;

import com.nd.android.sdp.common.photopicker.utils.PhotoPickerIntent;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

final class ActivityPickerStarter implements Action1 {
    final Context context;
    final int photoCount;
    final boolean showCamera;
    final boolean isOriginal;
    final boolean showVideo;
    final int requestCode;

    ActivityPickerStarter(Context context, int photoCount, boolean showCamera, boolean isOriginal, boolean showVideo, int requestCode) {
        this.context = context;
        this.photoCount = photoCount;
        this.showCamera = showCamera;
        this.isOriginal = isOriginal;
        this.showVideo = showVideo;
        this.requestCode = requestCode;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void startPicker(Boolean granted) {
        // A false or denied result leaves the screen unchanged.
        if (granted) {
            PhotoPickerIntent intent = new PhotoPickerIntent(context);
            intent.setPhotoCount(photoCount);
            intent.setShowCamera(showCamera);
            intent.setIsOriginal(isOriginal);
            intent.setShowVideo(showVideo);
            ((Activity)context).startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void call(Object o) {
        startPicker((Boolean) o);
    }
}
