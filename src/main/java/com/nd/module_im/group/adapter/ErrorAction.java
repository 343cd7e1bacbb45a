/*
 * Error callback for ReadMemberAdapter's name lookup: RxJava hands over the failure as an Object,
 * which is cast to Throwable and has its stack trace printed.
 */
package com.nd.module_im.group.adapter;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ErrorAction implements Action1 {
    final ReadMemberAdapter owner;

    ErrorAction(ReadMemberAdapter owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void logError(Throwable error) {
        error.printStackTrace();
    }

    @Override
    public void call(Object error) {
        logError((Throwable) error);
    }
}
