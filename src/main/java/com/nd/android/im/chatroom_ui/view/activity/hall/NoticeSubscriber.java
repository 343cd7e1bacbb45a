/*
 * Rx subscriber that redraws the hall content for each emitted room id while the hall activity is
 * still alive. Errors are only printed and completion does nothing.
 */
package com.nd.android.im.chatroom_ui.view.activity.hall;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * Reloads the hall lists when a room is dismissed or removed.
 */
class NoticeSubscriber extends Subscriber<String> {
    final ChatroomHallBaseActivity activity;

    NoticeSubscriber(ChatroomHallBaseActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onNext(String roomId) {
        // A finishing activity is skipped, so a late event never redraws a closing screen.
        if (!activity.isFinishing()) {
            activity.refreshContentView();
        }
    }
}
