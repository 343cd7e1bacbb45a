/*
 * Rx error action for a DragDataObserver's stream that logs the throwable's message under the tag
 * DragImageActivity. The stored observer is never read.
 */
package com.nd.android.sdp.common.photopicker;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ErrorLogger implements Action1 {
    final DragDataObserver outer;

    ErrorLogger(DragDataObserver dragDataObserver) {
        outer = dragDataObserver;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void logError(Throwable throwable) {
        // A throwable with no message logs as "AdapterDataObserver: null" through string
        // concatenation.
        Log.e("DragImageActivity", "AdapterDataObserver: " + throwable.getMessage());
    }

    @Override
    public void call(Object o) {
        logError((Throwable) o);
    }
}
