/*
 * Rx error callback for the works view holder that takes a Throwable and discards it, so a failed
 * subscription ends silently.
 */
package com.nd.module_cloudalbum.ui.adapter;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ErrorIgnoreAction implements Action1 {
    final BusinessWorksAdapter_waterfall.WorksViewHolder holder;
    ErrorIgnoreAction(BusinessWorksAdapter_waterfall.WorksViewHolder holder) {
        this.holder = holder;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    public void ignoreError(Throwable throwable) {
    }

    @Override
    public void call(Object o) {
        // The argument is cast to Throwable; anything else would throw ClassCastException here.
        this.ignoreError((Throwable)o);
    }
}
