/*
 * Rx subscriber that ignores completion and errors, and asks the owning ChatActivity to restart
 * itself only when the emitted value is true.
 */
package com.nd.module_im.im.activity;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class ChatActivitySubscriber extends Subscriber {
    final ChatActivity chatActivity;
    ChatActivitySubscriber(ChatActivity activity){
        chatActivity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(Object o) {
        // Each emission must be a Boolean: any other type throws ClassCastException here, and a
        // null value fails when it is unboxed in handleResult.
        handleResult((Boolean) o);
    }
    public void handleResult(Boolean result) {
        if (result) {
            chatActivity.restartActivity();
        }
    }
}
