/*
 * Completion action of the scroll-driven page stream; it only writes a debug log line.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

/**
 * End of the scroll-driven page stream.
 */
class SubscribePhotosCompleteAction implements Action0 {
    final PhotoPickerFragment fragment;

    SubscribePhotosCompleteAction(PhotoPickerFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call() {
        // Logged under the tag "PhotoPickerFragment", so it shows with that fragment's log output.
        Log.d("PhotoPickerFragment", "subscribePhotos: completed");
    }
}
