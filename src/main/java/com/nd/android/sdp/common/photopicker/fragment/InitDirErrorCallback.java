/*
 * Logs a failure of the initial album directory load with an "initDir" prefix. Nothing else
 * happens, so the directory adapter keeps whatever data it already had.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class InitDirErrorCallback implements Action1<Throwable> {
    final PhotoPickerFragment fragment;

    InitDirErrorCallback(PhotoPickerFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        logInitDirError(throwable);
    }

    private void logInitDirError(Throwable t) {
        Log.e("PhotoPickerFragment", "initDir: " + t.getMessage());
    }
}
