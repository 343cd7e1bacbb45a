/*
 * Rx error callback for the multi-forward screen that only prints the failure's stack trace and
 * leaves the activity as it is.
 */
package com.nd.module_im.im.activity;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ForwardErrorAction implements Action1 {
    final MultiForwardMsgActivity activity;
    ForwardErrorAction(MultiForwardMsgActivity acitveActivity){
        activity = acitveActivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        // The value must be a Throwable; anything else throws ClassCastException.
        onForwardError((Throwable) o);
    }

    public void onForwardError(Throwable throwable) {
        throwable.printStackTrace();
    }
}
