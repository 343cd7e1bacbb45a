/*
 * Logs an error from the scroll-driven page stream with a "subscribeScroll" prefix. An Rx stream
 * ends once it signals an error, so no more pages are emitted until something subscribes again.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ScrollErrorCallback implements Action1<Throwable> {
    final PhotoPickerFragment fragment;

    ScrollErrorCallback(PhotoPickerFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        logScrollError(throwable);
    }

    private void logScrollError(Throwable t) {
        Log.e("PhotoPickerFragment", "subscribeScroll: " + t.getMessage());
    }
}
