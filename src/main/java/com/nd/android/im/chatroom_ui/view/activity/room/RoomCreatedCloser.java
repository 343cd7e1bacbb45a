/*
 * Rx subscriber that finishes its create-room activity on each room-created event. Errors are
 * printed and completion is ignored.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * Closes a create-room step when the room has been created.
 */
class RoomCreatedCloser extends Subscriber<Void> {
    final CreateRoomBaseActivity activity;

    RoomCreatedCloser(CreateRoomBaseActivity activity) {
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
    public void onNext(Void aVoid) {
        // The check keeps a second event from calling finish on an activity that is already
        // closing.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
