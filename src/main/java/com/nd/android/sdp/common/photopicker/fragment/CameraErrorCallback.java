/*
 * Receives errors from the camera permission request started by CameraClickListener and writes the
 * throwable's message to the error log under the fragment's tag. Nothing is shown to the user and
 * no retry happens.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class CameraErrorCallback implements Action1<Throwable> {
    final CameraClickListener cameraClickListener;

    CameraErrorCallback(CameraClickListener cameraClickListener) {
        this.cameraClickListener = cameraClickListener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        logCameraError(throwable);
    }

    private void logCameraError(Throwable throwable) {
        // String concatenation turns a null message into the text "null", so logging itself does
        // not fail.
        Log.e("PhotoPickerFragment", "mOnCameraClickListener: " + throwable.getMessage());
    }
}
