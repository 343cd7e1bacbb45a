/*
 * Rx no-argument action that hides MultiForwardMsgActivity's progress bar by setting it GONE. It
 * touches a view, so it has to run on the main thread.
 */
package com.nd.module_im.im.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

class HideViewAction implements Action0{
    final MultiForwardMsgActivity activity;
    HideViewAction(MultiForwardMsgActivity acitveActivity){
        activity = acitveActivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public void call() {
        activity.progressBar.setVisibility(View.GONE);
    }

}
