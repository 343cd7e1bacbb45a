/*
 * Logs errors from reloading the album directory data with a "regetDirData" prefix under the
 * fragment's tag, so they stand apart from the initial load's "initDir" messages.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class RegetDirErrorCallback implements Action1<Throwable> {
    final PhotoPickerFragment fragment;

    RegetDirErrorCallback(PhotoPickerFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        logRegetDirError(throwable);
    }

    private void logRegetDirError(Throwable t) {
        Log.e("PhotoPickerFragment", "regetDirData: " + t.getMessage());
    }
}
