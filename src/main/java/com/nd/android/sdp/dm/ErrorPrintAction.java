/*
 * Rx error callback that prints the stack trace of the throwable it receives and does nothing
 * else; the stored manager is never read here.
 */
package com.nd.android.sdp.dm;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ErrorPrintAction implements Action1 {
    final DownloadManager manager;

    ErrorPrintAction(DownloadManager manager) {
        this.manager = manager;
        if(Boolean.FALSE) {
            System.out.println(Hack.class);
        }

    }

    public void printError(Throwable error) {
        error.printStackTrace();
    }

    @Override
    public void call(Object value) {
        // A value that is not a Throwable makes this cast throw ClassCastException.
        this.printError((Throwable)value);
    }
}
