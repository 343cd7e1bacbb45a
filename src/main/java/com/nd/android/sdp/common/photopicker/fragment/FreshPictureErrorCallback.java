/*
 * Logs errors from the stream that delivers a freshly found photo, with a
 * "freshPictureList:onError" prefix. The grid, albums and selection are left as they were.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class FreshPictureErrorCallback implements Action1<Throwable> {
    final PhotoPickerFragment fragment;

    FreshPictureErrorCallback(PhotoPickerFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        logRefreshError(throwable);
    }

    private void logRefreshError(Throwable throwable) {
        Log.e("PhotoPickerFragment", "freshPictureList:onError " + throwable.getMessage());
    }
}
