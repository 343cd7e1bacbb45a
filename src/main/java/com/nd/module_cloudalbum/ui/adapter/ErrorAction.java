/*
 * An Rx Action1 used as an error callback for a StaggeredViewHolder. It casts the received value
 * to Throwable and discards it, so a failure leaves the holder's views as they were.
 */
package com.nd.module_cloudalbum.ui.adapter;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ErrorAction implements Action1 {
    final StaggeredWorksAdapter.StaggeredViewHolder holder;

    ErrorAction(StaggeredWorksAdapter.StaggeredViewHolder holder) {
        this.holder = holder;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void handleError(Throwable ex) {
        // Errors are ignored.
    }

    @Override
    public void call(Object arg1) {
        // The cast requires the emitted value to be a Throwable.
        handleError((Throwable)arg1);
    }
}
